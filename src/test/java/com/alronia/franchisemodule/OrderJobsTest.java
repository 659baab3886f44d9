/*
 * Drives the order screens against the seeded service and checks their effects across screens.
 * Approving a member order lowers the stock level report and adds a dispatch report row, while
 * rejecting one leaves both alone. A joining order dispatched with an OTP or security code shows
 * its invoice and a dispatch report row. The helpers at the end walk search, list and detail
 * screens in the order a user does and assert the row count of each list on the way. stock()
 * reopens the stock report on every call, so it always reads current values.
 */
package com.alronia.franchisemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alronia.franchisemodule.adapter.StockLevelReportData;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Member repurchase orders, the order dispatch report, joining order dispatch and its report. */
public class OrderJobsTest extends JobTestBase {

    @Test
    public void approvedMemberOrderTakesStockAndShowsInDispatchReport() {
        RepurchaseSales home = login();
        tapGrid(home, "Member Repurchase Orders");
        MemberRepurchaseTranspassword check = next(home, MemberRepurchaseTranspassword.class);
        type(check, R.id.memberrepurchase_transpwd, TRANS_PASSWORD);
        click(check, R.id.memberrepurchase_transpwd_submit);
        MemberRepurchaseReport search = next(check, MemberRepurchaseReport.class);
        // An empty search must be refused before any request is sent.
        click(search, R.id.repurchase_memberrepurchaserpt_getreport);
        assertEquals("Please Enter Pincode or IDNO", toast());

        // Searching by pincode lists one order, and its detail holds two products.
        MemberPurchaseReportRemarksReport order = order(search, "500002", "", 2);
        assertEquals("Order ID : ORD501", text(order, R.id.orderid_memberpurchaserpt));
        click(order, R.id.activity_memberpurchaseremarkrprt_approve);
        // Approval needs remarks before anything is sent.
        assertEquals("Please Enter Remarks", toast());
        type(order, R.id.activity_memberpurchaseremarkrprt_remarks, "Packed");
        click(order, R.id.activity_memberpurchaseremarkrprt_approve);
        // The success dialog's OK closes the order screen.
        closeDialog("Order Approved Successfully");
        assertTrue(order.isFinishing());

        // Running the same search again finds nothing now that the order is approved.
        click(search, R.id.repurchase_memberrepurchaserpt_getreport);
        assertEquals("No Records Found", toast());
        // The first stock row's balance reads 48 after the approval.
        assertEquals("48", stock(home, 0).getBALANCE());
        tapGrid(home, "Order Dispatch Report");
        // The dispatch report holds exactly this one order, read back from the list's adapter.
        OrderDispatchReportdata row = (OrderDispatchReportdata) rows(next(home, OrderDispatchReport.class), R.id.orderdispatch_report, 1).get(0);
        assertEquals("ORD501 M1002 724.00 6 4 Lake View Colony, Hyderabad", row.getORDERNo() + " " + row.getUSERID() + " "
                + row.getAMOUNT() + " " + row.getQUANTITY() + " " + row.getADDRESS());
    }

    @Test
    public void orderPastStockIsRefusedAndRejectLeavesStockAlone() {
        RepurchaseSales home = login();
        // home is kept to read the stock report later. The search screen is opened directly,
        // without the transaction password step.
        MemberRepurchaseReport search = start(MemberRepurchaseReport.class);
        MemberPurchaseReportRemarksReport order = order(search, "", "M1003", 2);
        type(order, R.id.activity_memberpurchaseremarkrprt_remarks, "Short");
        // Approving more than the stock holds is refused with the product named, and the order
        // screen stays open.
        click(order, R.id.activity_memberpurchaseremarkrprt_approve);
        assertEquals("Stock Not Available For Ashwagandha Capsules", toast());
        assertFalse(order.isFinishing());

        // Reject uses the remarks already typed and reports success in a dialog.
        click(order, R.id.activity_memberpurchaseremarkrprt_reject);
        closeDialog("Order Rejected Successfully");
        click(search, R.id.repurchase_memberrepurchaserpt_getreport);
        assertEquals("No Records Found", toast());
        // The fourth stock row keeps balance 2 and the dispatch report stays empty, so rejecting
        // took no stock.
        assertEquals("2", stock(home, 3).getBALANCE());
        tapGrid(home, "Order Dispatch Report");
        assertEquals("No Records Found", toast());
    }

    @Test
    public void secondOrderTappedBeforeFirstReplyLeavesFirstOrderItsOwnIds() {
        login();
        // Two pending orders are fed straight into the list screen's RESULT extra, each with its
        // own order, request and invoice ids.
        String rows = "{'REPURCHASERPT': [{'ORDNO': 'ORD501', 'NAME': 'A', 'USERID': 'M1002', 'DATE': '', 'CITY': '', 'AMOUNT': '',"
                + " 'QTY': '', 'INVID': '5001', 'REQID': '9001'}, {'ORDNO': 'ORD502', 'NAME': 'B', 'USERID': 'M1003', 'DATE': '',"
                + " 'CITY': '', 'AMOUNT': '', 'QTY': '', 'INVID': '5002', 'REQID': '9002'}]}";
        MemberPurchaseReportData list = start(MemberPurchaseReportData.class, new Intent().putExtra("RESULT", rows));
        ListView view = list.findViewById(R.id.memberpurchase_report);
        shadowOf(view).populateItems();
        // Both rows are tapped before the looper idles, so any reply to the first tap is handled
        // after the second tap.
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
        view.performItemClick(view.getAdapter().getView(1, null, view), 1, 1);
        idle();
        // Started screens come back last first.
        assertEquals("ORD502", shadowOf(list).getNextStartedActivity().getStringExtra("ORDERID"));
        // The first order's intent must still carry its own ids, 9001 and 5001, and not those of
        // the second row.
        Intent first = shadowOf(list).getNextStartedActivity();
        assertEquals("ORD501 9001 5001", first.getStringExtra("ORDERID") + " " + first.getStringExtra("REQID") + " "
                + first.getStringExtra("INVOICEID"));
    }

    @Test
    public void joiningOrderDispatchedWithOtpShowsInvoiceAndReport() throws Exception {
        RepurchaseSales home = login();
        tapGrid(home, "Member Joining Order Dispatch");
        MemberJoinOrderTpassword check = next(home, MemberJoinOrderTpassword.class);
        type(check, R.id.memberjoinorder_transpwd, TRANS_PASSWORD);
        click(check, R.id.memberjoinorder_transpwd_submit);
        MemberJoinOrderUserID search = next(check, MemberJoinOrderUserID.class);
        click(search, R.id.memberjoiningorderuserid_submit);
        // A search with neither field filled is refused.
        assertEquals("Please Enter Atleast one", toast());
        MemberJoinOrderDispathRemarks dispatch = joiningOrder(search, "M1001", "");
        // The invoice number is shown after a " : " prefix.
        assertEquals(" : RINV7001", text(dispatch, R.id.memberjoindispatch_invoiceno));

        click(dispatch, R.id.clickheretoshowproducts);
        MemberJoinOrderDispathRemarksRrpotsClick products = next(dispatch, MemberJoinOrderDispathRemarksRrpotsClick.class);
        // The invoice's product list has two lines; the second is read to check product, quantity,
        // amount and BV as text.
        InVoiceOrderData line = (InVoiceOrderData) rows(products, R.id.memberjoiningorderdispatchclickhere_report, 2).get(1);
        assertEquals("Neem Soap 2 99.50 8.00", line.getProduct() + " " + line.getQuantity() + " " + line.getAmount() + " " + line.getBV());
        // The back menu item closes the product list.
        shadowOf(products).clickMenuItem(R.id.myrechargesimbio_back);
        assertTrue(products.isFinishing());

        // Sending the OTP texts the member. The code is taken as the last six characters of that
        // SMS.
        click(dispatch, R.id.memberjoindispatch_sendotp);
        assertEquals("OTP has been sent to the member's registered mobile number", toast());
        String sms = service.sentSms().get(0);
        String otp = sms.substring(sms.length() - 6);
        type(dispatch, R.id.memberjoindispatch_remarks, "Handed over");
        // The ternary picks a six-digit code that surely differs from the sent one, so the service
        // must refuse it.
        type(dispatch, R.id.memberjoindispatch_enterotp, otp.equals("111111") ? "222222" : "111111");
        click(dispatch, R.id.memberjoindispatch_dispatch);
        assertEquals("Invalid OTP or Security Code", toast());
        // The real code dispatches the order and opens the invoice screen.
        type(dispatch, R.id.memberjoindispatch_enterotp, otp);
        click(dispatch, R.id.memberjoindispatch_dispatch);
        MemberJoinOrderDispatchInvoice invoice = next(dispatch, MemberJoinOrderDispatchInvoice.class);
        // The invoice screen loads the address from the dispatch reply, which ends with the
        // joining invoice path for 7001.
        String url = shadowOf((WebView) invoice.findViewById(R.id.productpurchasereportsuccess_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/RegInvoice/7001"));

        tapGrid(home, "Joining Order Dispatch Report");
        // The controller is kept so the report screen can be taken through destroy at the end.
        ActivityController<JoiningOrderDispatchReport> report = nextController(home, JoiningOrderDispatchReport.class);
        JoiningOrderDisaptchRptData row = (JoiningOrderDisaptchRptData) rows(report.get(), R.id.joiningorderdispach_report, 1).get(0);
        // The dispatch date must be today's local date as LocalDate.toString writes it, and the
        // dispatching franchise is the session's F101.
        assertEquals("RINV7001 M1001 " + LocalDate.now() + " F101 Alronia Central Franchise", row.getINVOICENO() + " " + row.getIDNO()
                + " " + row.getDISPATCHDATE() + " " + row.getDISPATCHEDFRANCHISEID() + " " + row.getFRANCHISENAME());
        // A dynamic proxy implements the lifecycle callbacks and records only onActivityDestroyed
        // arguments. Returning null for every call is fine because each callback is void.
        List<Object> destroyed = new ArrayList<>();
        home.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onActivityDestroyed")) {
                        destroyed.add(args[0]);
                    }
                    return null;
                }));
        // After pause, stop and destroy, exactly one destroy must have been recorded, and it must
        // be for the report screen.
        report.pause().stop().destroy();
        assertEquals(List.of(report.get()), destroyed);
    }

    @Test
    public void joiningOrderNeedsOtpOrSecurityCodeAndRemarks() {
        RepurchaseSales home = login();
        tapGrid(home, "Joining Order Dispatch Report");
        // Before any dispatch, the joining order report is empty.
        assertEquals("No Records Found", toast());
        // This search fills only the second field, and the dispatch screen is reached without the
        // transaction password step.
        MemberJoinOrderDispathRemarks dispatch = joiningOrder(start(MemberJoinOrderUserID.class), "", "560001");
        // Checks run in order: OTP or security code first, then remarks, then the service's
        // verdict on the code.
        click(dispatch, R.id.memberjoindispatch_dispatch);
        assertEquals("Please Enter OTP or Security Code", toast());
        type(dispatch, R.id.memberjoindispatch_entersecuritycode, "SEC111");
        click(dispatch, R.id.memberjoindispatch_dispatch);
        assertEquals("Please Enter Remarks", toast());
        type(dispatch, R.id.memberjoindispatch_remarks, "At counter");
        click(dispatch, R.id.memberjoindispatch_dispatch);
        // A wrong security code is refused and no invoice screen starts.
        assertEquals("Invalid OTP or Security Code", toast());
        assertNull(shadowOf(dispatch).getNextStartedActivity());

        // The right security code dispatches without any OTP, and a second dispatch of the same
        // order is refused.
        type(dispatch, R.id.memberjoindispatch_entersecuritycode, "SEC222");
        click(dispatch, R.id.memberjoindispatch_dispatch);
        next(dispatch, MemberJoinOrderDispatchInvoice.class);
        click(dispatch, R.id.memberjoindispatch_dispatch);
        assertEquals("Order Already Dispatched", toast());
    }

    /** Looks the orders up by pincode or member, then taps the first one listed. */
    private static MemberPurchaseReportRemarksReport order(MemberRepurchaseReport search, String pincode, String idno, int products) {
        // Both fields are set on every call, one possibly empty, so text left from an earlier
        // search is overwritten.
        type(search, R.id.repurchase_memberrepurchaserpt_pincode, pincode);
        type(search, R.id.repurchase_memberrepurchaserpt_idno, idno);
        click(search, R.id.repurchase_memberrepurchaserpt_getreport);
        MemberPurchaseReportData list = next(search, MemberPurchaseReportData.class);
        // Exactly one order must be listed before the first row is tapped, and the detail screen
        // must list the given number of products.
        rows(list, R.id.memberpurchase_report, 1);
        tapRow(list, R.id.memberpurchase_report, 0);
        MemberPurchaseReportRemarksReport order = next(list, MemberPurchaseReportRemarksReport.class);
        rows(order, R.id.memberpurchase_report_remarksreport, products);
        return order;
    }

    /**
     * Searches joining orders by the two fields, expects one result, taps it and returns the
     * dispatch screen started for it.
     */
    private static MemberJoinOrderDispathRemarks joiningOrder(MemberJoinOrderUserID search, String userId, String pin) {
        type(search, R.id.memberjoiningorderuserid_invoice, userId);
        type(search, R.id.memberjoiningorderuserid_orderno, pin);
        click(search, R.id.memberjoiningorderuserid_submit);
        MemberJoinOrderDispathRemarksReport list = next(search, MemberJoinOrderDispathRemarksReport.class);
        rows(list, R.id.memberjoiningorderdispatch_report, 1);
        tapRow(list, R.id.memberjoiningorderdispatch_report, 0);
        return next(list, MemberJoinOrderDispathRemarks.class);
    }

    /**
     * Asserts that the adapter holds exactly count items and returns the adapter's own objects for
     * the caller to cast.
     */
    private static List<Object> rows(Activity screen, int listId, int count) {
        ListView list = screen.findViewById(listId);
        assertEquals(count, list.getAdapter().getCount());
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    /**
     * Opens the stock report from the home grid again, expects four rows and returns the one at
     * position, so each call sees stock as it is now.
     */
    private static StockLevelReportData stock(RepurchaseSales home, int position) {
        tapGrid(home, "Stock Level Report");
        return (StockLevelReportData) rows(next(home, StockLevelReport.class), R.id.stocllevel_report, 4).get(position);
    }

    /**
     * Checks the message of the latest alert dialog, then presses its positive button and lets the
     * looper run.
     */
    private static void closeDialog(String message) {
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
    }
}
