package com.alronia.franchisemodule;

/**
 * Shows the joining order's invoice page whose address MemberJoinOrderDispathRemarks passes in the
 * "INVOICENO" extra (the reply's INVURL), as ProductPurchaseReportSuccess does for a sale.
 */
public class MemberJoinOrderDispatchInvoice extends ProductPurchaseReportSuccess {
}
