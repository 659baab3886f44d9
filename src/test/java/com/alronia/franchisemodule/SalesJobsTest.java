/*
 * Drives the sales screens under Robolectric with inherited helpers (login, tapGrid, next, start,
 * type, click, toast), following each screen to the next through the activity it starts. Some
 * tests walk from the home grid, while others start one screen directly with the intent extras the
 * screen before it would send, so one step can be tested alone. Sales change the service's stock
 * and invoices, and later steps read these back through the stock level report and the sales
 * report, so assertions after a sale depend on what it sold. Private helpers at the end wrap
 * member lookup, quantity entry, the single-product sale, stock-row reads, date picking and report
 * searches.
 */
package com.alronia.franchisemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.alronia.franchisemodule.adapter.StockLevelReportData;
import com.alronia.franchisemodule.utils.Constants;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Sales, the single-product sale, the sales report and the stock level report. */
public class SalesJobsTest extends JobTestBase {

    @Test
    public void saleOfTwoProductsEndsOnItsInvoicePage() throws Exception {
        RepurchaseSales home = login();
        tapGrid(home, "Sales");
        TransactionPassword check = next(home, TransactionPassword.class);
        // A wrong transaction password shows a toast and leaves the check screen open, so the same
        // activity takes the correct password next.
        type(check, R.id.repurchase_sales_transpwd, "wrong");
        click(check, R.id.repurchase_transpwd_submit);
        assertEquals("Invalid Transaction Password", toast());
        type(check, R.id.repurchase_sales_transpwd, TRANS_PASSWORD);
        click(check, R.id.repurchase_transpwd_submit);
        // Looking up M1003 opens product selection, whose header shows that member's name and a
        // cash-point balance of 7500.
        RepurchaseSalesSelectProduct select = member(next(check, RepurchaseSalesUserId.class), "M1003");
        assertEquals(" :  Suresh Reddy", ((TextView) select.findViewById(R.id.repurchasesales_select_name)).getText().toString());
        assertEquals(" :  7500", ((TextView) select.findViewById(R.id.repurchasesales_cashpoints)).getText().toString());

        // Quantities go to list rows 0 and 2, so the preview must list exactly those two products.
        quantity(select, 0, "2");
        quantity(select, 2, "4");
        click(select, R.id.productspurchase_previewsubmit);
        ProductPurchasePreview preview = next(select, ProductPurchasePreview.class);
        assertEquals("Total Amount : 724.00", text(preview, R.id.totalamt));
        assertEquals("Total BV : 56.00", text(preview, R.id.totalbv));
        // Cash points are used in whole points: the expected 2 is 5% of the 56.00 BV, which is
        // 2.8, without its fraction.
        assertEquals("Using Ayurveda Cash points : 2", text(preview, R.id.usingcashpoints));
        assertEquals(2, ((ListView) preview.findViewById(R.id.list_previewproductpurchase)).getAdapter().getCount());

        click(preview, R.id.productspreview_submit_Success);
        ProductPurchaseReportSuccess success = next(preview, ProductPurchaseReportSuccess.class);
        // Robolectric's WebView only records the URL it is given, so the invoice page is fetched
        // from that URL and checked as text.
        String url = shadowOf((WebView) success.findViewById(R.id.productpurchasereportsuccess_webview)).getLastLoadedUrl();
        String page = fetch(url);
        assertTrue(page, page.contains("Suresh Reddy") && page.contains("724.00"));
        // Stock row 0 is expected at 48 after two units were sold from list row 0;
        // stockLevelReportListsEveryProductAfterSale expects 49 after one unit, which fits a
        // balance of 50 before either sale.
        assertEquals("48", stockRow(home, 0).getBALANCE());
    }

    @Test
    public void memberLookupChecksItsFieldAndUnknownMembers() {
        login();
        RepurchaseSalesUserId userId = start(RepurchaseSalesUserId.class);
        click(userId, R.id.repurchase_sales_submit);
        // An empty user id is reported as an error on the field itself, not as a toast.
        assertEquals("Please Enter User ID", ((EditText) userId.findViewById(R.id.repurchase_sales_userid)).getError().toString());
        type(userId, R.id.repurchase_sales_userid, "M9999");
        click(userId, R.id.repurchase_sales_submit);
        assertEquals("Invalid Member Id", toast());
        // No activity was started, so an unknown member keeps the lookup screen open.
        assertNull(shadowOf(userId).getNextStartedActivity());
    }

    @Test
    public void productSelectionChecksStockAndQuantitiesBeforePreview() {
        login();
        RepurchaseSalesSelectProduct select = member(start(RepurchaseSalesUserId.class), "M1001");
        click(select, R.id.productspurchase_previewsubmit);
        // Pressing preview with every quantity empty is refused by a toast.
        assertEquals("Please enter atleast 1 quantity", toast());
        quantity(select, 0, "1");
        // Row 3 has 2 units in stock (see "Ashwagandha Capsules 2 ..." in the stock level test),
        // so asking for 3 is refused and no preview starts.
        quantity(select, 3, "3");
        click(select, R.id.productspurchase_previewsubmit);
        assertEquals("Stock Not Available For Ashwagandha Capsules", toast());
        assertNull(shadowOf(select).getNextStartedActivity());

        // With 2 units of row 3 the order passes: 1 × 262.50 + 2 × 780.00 = 1822.50, and orderInfo
        // lists each line as PID*quantity*unit price followed by a semicolon.
        quantity(select, 3, "2");
        click(select, R.id.productspurchase_previewsubmit);
        Intent preview = shadowOf(select).getNextStartedActivity();
        assertEquals("1822.50", preview.getStringExtra("totalPrice"));
        assertEquals("150.00", preview.getStringExtra("totalBV"));
        assertEquals("P1*1*262.50;P4*2*780.00;", preview.getStringExtra("orderInfo"));
        // getNextStartedActivity removes the intent it returns, so this reads only the second
        // press's intent; equal values show that the totals and orderInfo are rebuilt on each
        // press, not appended to.
        click(select, R.id.productspurchase_previewsubmit);
        preview = shadowOf(select).getNextStartedActivity();
        assertEquals("150.00 P1*1*262.50;P4*2*780.00;", preview.getStringExtra("totalBV") + " " + preview.getStringExtra("orderInfo"));
    }

    @Test
    public void previewUsesFivePercentOfBvUpToBalanceAndCapFromTenPoints() {
        // Each case is {total BV, cash-point balance, expected points, or null for a hidden
        // label}. 5% of 200000 is 10000, cut to the cap of 5000; 5% of 2000 is 100, under the
        // balance of 8000; a balance of 50 limits 100 to 50; a balance of 9 hides the label; 5% of
        // 10 BV is 0.5, which also hides it.
        String[][] cases = {{"200000", "8000", "5000"}, {"2000", "8000", "100"}, {"2000", "50", "50"},
                {"2000", "9", null}, {"10", "100", null}};
        for (String[] c : cases) {
            // An empty product list and a price of 0 leave only the BV and the balance to vary
            // between cases.
            Intent intent = new Intent().putExtra("PRODUCTSPURCHASEDATA", new ArrayList<ProductPurchaseData>())
                    .putExtra("totalPrice", "0").putExtra("totalBV", c[0]).putExtra("CASHPOINTS", c[1]);
            TextView label = start(ProductPurchasePreview.class, intent).findViewById(R.id.usingcashpoints);
            assertEquals(c[2] == null ? View.GONE : View.VISIBLE, label.getVisibility());
            if (c[2] != null) {
                assertEquals("Using Ayurveda Cash points : " + c[2], label.getText().toString());
            }
        }
    }

    @Test
    public void singleProductSaleShowsInvoiceAndItsBackSkipsPreview() {
        login();
        // The controller is kept so the test can pause and resume the preview after the invoice
        // closes.
        ActivityController<RepurchasSalesPreview> controller = singleSale("M1002", "2");
        RepurchasSalesPreview preview = controller.get();
        // The PRODUCT extra is shown as given, after " : ".
        assertEquals(" : Herbal Tea - HT01 - 262.50 - P1", text(preview, R.id.repurchasesalespreview_product));
        click(preview, R.id.repurchasesalespreview_submit);
        RepurchaseSalesInvoice invoice = next(preview, RepurchaseSalesInvoice.class);
        // Expected bill for 2 × 262.50: 525.00 gross with 5% VAT included, so the basic price is
        // 525.00 − 525.00 × 5 / 105 = 500.00; the net 525.00 is already whole rupees and is
        // spelled out in words.
        assertEquals(" :  M1002", text(invoice, R.id.delivery_retailerid));
        assertEquals(" :  2", text(invoice, R.id.delivery_productqty));
        assertEquals(" :  500.00", text(invoice, R.id.delivery_productbasicprice));
        assertEquals(" :  5.00", text(invoice, R.id.delivery_productvatpercent));
        assertEquals(" :  525.00", text(invoice, R.id.delivery_productnetamount));
        assertEquals(" :  Five Hundred Twenty Five Rupees Only", text(invoice, R.id.delivery_productinwords));

        // Back finishes the invoice, and pausing then resuming the preview plays the return to it.
        // The test expects the preview to finish at that point, so back from the invoice leaves
        // both screens.
        click(invoice, R.id.invoice_back);
        assertTrue(invoice.isFinishing());
        controller.pause().resume();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void singleProductSaleRefusesPastStockAndHomeButtonClosesScreens() {
        login();
        // 60 units is more than the Herbal Tea stock, which the stock level test puts at 49 after
        // one sale, so the sale is refused and no invoice opens.
        RepurchasSalesPreview preview = singleSale("M1002", "60").get();
        click(preview, R.id.repurchasesalespreview_submit);
        assertEquals("Stock Not Available For Herbal Tea", toast());
        assertNull(shadowOf(preview).getNextStartedActivity());
        click(preview, R.id.homeBtn);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void salesReportFiltersByAllDateRangeAndUser() {
        RepurchaseSales home = login();
        tapGrid(home, "Sales Report");
        RepurchaseSalesReport report = next(home, RepurchaseSalesReport.class);
        // Before any sale, the default search finds nothing and shows RECORDS_NOT_FOUND.
        click(report, R.id.repurchaseselesreport_submit);
        assertEquals(Constants.RECORDS_NOT_FOUND, toast());

        // The sale runs on its own preview activity while the report screen stays open, and the
        // next submit must see it.
        sell("M1002");
        click(report, R.id.repurchaseselesreport_submit);
        RepurchaseSalesReportDisplay all = next(report, RepurchaseSalesReportDisplay.class);
        RepurchaseSalesReportData row = (RepurchaseSalesReportData) ((ListView) all.findViewById(R.id.repurchasesalesreport_listView)).getAdapter().getItem(0);
        // The single sale is 1 unit at 262.50, made to M1002.
        assertEquals("M1002 Lakshmi Devi 1 262.50", row.getIdNo() + " " + row.getName() + " " + row.getQuantity() + " " + row.getAmount());

        // The sale was made today, so searches that include today find it and searches that end
        // yesterday do not.
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Each filter is first submitted with its field empty to check its toast, then given a
        // date or id that misses and one that hits.
        report.findViewById(R.id.onRadioBtn).performClick();
        click(report, R.id.repurchaseselesreport_submit);
        assertEquals("Please select On Date", toast());
        pick(report, R.id.onDateBtn, yesterday);
        // The picked date is written into the field as yyyy/MM/dd.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(yesterday.getTime()), text(report, R.id.onEdittext));
        assertFound(report, false);
        pick(report, R.id.onDateBtn, today);
        assertFound(report, true);

        // From and To are checked in that order: To is asked for only once From is set.
        report.findViewById(R.id.fromRadioBtn).performClick();
        click(report, R.id.repurchaseselesreport_submit);
        assertEquals("Please select FromDate", toast());
        pick(report, R.id.fromDateBtn, yesterday);
        click(report, R.id.repurchaseselesreport_submit);
        assertEquals("Please select ToDate", toast());
        pick(report, R.id.toDateBtn, yesterday);
        assertFound(report, false);
        pick(report, R.id.toDateBtn, today);
        assertFound(report, true);

        // The user filter matches the buyer's member id; M1003 bought nothing.
        report.findViewById(R.id.useridRadioBtn).performClick();
        click(report, R.id.repurchaseselesreport_submit);
        assertEquals("Please Enter User ID", toast());
        type(report, R.id.useridEdittext, "M1003");
        assertFound(report, false);
        type(report, R.id.useridEdittext, "M1002");
        assertFound(report, true);
    }

    @Test
    public void stockLevelReportListsEveryProductAfterSale() {
        RepurchaseSales home = login();
        // Row 3 gives product, balance, inwards, outwards and transfers to franchise: 2 left after
        // 5 in and 3 out.
        StockLevelReportData before = stockRow(home, 3);
        assertEquals("Ashwagandha Capsules 2 5 3 0", before.getPRODUCT() + " " + before.getBALANCE() + " "
                + before.getINWARDS() + " " + before.getOUTWARDS() + " " + before.getTRANSTOFRAN());
        sell("M1001");
        // One Herbal Tea unit sold must show in row 0 as 49 left and 11 out.
        assertEquals("49 11", stockRow(home, 0).getBALANCE() + " " + stockRow(home, 0).getOUTWARDS());
    }

    /**
     * Types the member id, submits it and returns the product selection screen that the submit
     * starts.
     */
    private static RepurchaseSalesSelectProduct member(RepurchaseSalesUserId userId, String idno) {
        type(userId, R.id.repurchase_sales_userid, idno);
        click(userId, R.id.repurchase_sales_submit);
        return next(userId, RepurchaseSalesSelectProduct.class);
    }

    /** Types a quantity into the product row, as the user does in the list. */
    private static void quantity(RepurchaseSalesSelectProduct select, int position, String quantity) {
        // Passing null as convertView makes the adapter build the row view for that position, so
        // no row has to be laid out on screen first.
        ListView list = select.findViewById(R.id.sales_listview_report);
        ((EditText) list.getAdapter().getView(position, null, list).findViewById(R.id.quantity)).setText(quantity);
    }

    /**
     * Starts the single-product preview directly with the extras it reads and skips member lookup;
     * PRODUCT follows "name - code - price - PID", and setup() takes the activity through create,
     * start and resume.
     */
    private static ActivityController<RepurchasSalesPreview> singleSale(String idno, String quantity) {
        Intent intent = new Intent().putExtra("IDNO", idno).putExtra("NAME", "Member").putExtra("CITY", "City")
                .putExtra("MOBILE", "9000000000").putExtra("PRODUCT", "Herbal Tea - HT01 - 262.50 - P1")
                .putExtra("QUANTITY", quantity);
        return Robolectric.buildActivity(RepurchasSalesPreview.class, intent).setup();
    }

    private static void sell(String idno) {
        // Sells one unit of Herbal Tea. The sale counts as done only when the invoice screen is
        // started, which a refused sale does not do (see the refused-stock test).
        RepurchasSalesPreview sale = singleSale(idno, "1").get();
        click(sale, R.id.repurchasesalespreview_submit);
        assertEquals(RepurchaseSalesInvoice.class.getName(), shadowOf(sale).getNextStartedActivity().getComponent().getClassName());
    }

    private static StockLevelReportData stockRow(RepurchaseSales home, int position) {
        // The report is opened again from the home grid on each call, so it shows stock as it is
        // now, and it must list 4 products every time.
        tapGrid(home, "Stock Level Report");
        StockLevelReport report = next(home, StockLevelReport.class);
        ListView list = report.findViewById(R.id.stocllevel_report);
        assertEquals(4, list.getAdapter().getCount());
        return (StockLevelReportData) list.getAdapter().getItem(position);
    }

    private static void pick(RepurchaseSalesReport report, int button, Calendar date) {
        click(report, button);
        // getLatestDialog gives the dialog that the button click just showed.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the value passes through
        // unchanged.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the date to the screen's listener, which fills the field that
        // the caller then reads.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void assertFound(RepurchaseSalesReport report, boolean found) {
        click(report, R.id.repurchaseselesreport_submit);
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own submit started; a hit means a display screen opened.
        Intent display = shadowOf(report).getNextStartedActivity();
        assertEquals(found, display != null);
        if (!found) {
            // A miss must also show RECORDS_NOT_FOUND.
            assertEquals(Constants.RECORDS_NOT_FOUND, toast());
        }
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // page as one token; an empty page would throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
