/*
 * FranchiseService: a stand-in for the franchise web service that the app reaches at
 * Constants.SERVER_ADDRESS, for runs and tests on this machine.
 *
 * Answers JSON POSTs to /Franchise.svc/<Method> from in-memory state seeded from a small JSON
 * file (seed.json here), one request at a time, and serves the invoice pages it hands out:
 * GET /Franchise.svc/Invoice/<INVOICENO> and /Franchise.svc/RegInvoice/<INVOICEID>.
 * Text messages are printed and kept (sentSms) instead of sent.
 */
package franchiseservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in the maps and lists below, which load fills once from the seed before the port
 * opens, and afterwards only the synchronized handle touches it. handle takes the path after BASE
 * and sends a POST to the matching entry of methods, or builds an HTML page for a GET. reply wraps
 * what a method returns under MSG SUCCESS, and turns a thrown Failure or an unparsable body into
 * MSG FAILED with a MESSAGE. The methods that change state run all of their checks before their
 * first change. Sales and dispatches hand back page addresses that page later renders from the
 * same state.
 */
public final class FranchiseService {

    /**
     * This is both the context path and the prefix that handle strips to get a method or page
     * name, and it also ends the address that INVURL values start with.
     */
    private static final String BASE = "/Franchise.svc/";
    /**
     * found sends this as a FAILED message, while saleRpt and the two dispatch reports send it as
     * the MESSAGE of a SUCCESS reply with no rows.
     */
    private static final String NO_RECORDS = "No Records Found";
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
    /**
     * The single M and d accept one or two digits, so a month written 3 or 03 both parse; date
     * turns slashes into dashes before using this.
     */
    private static final DateTimeFormatter DATE_IN = DateTimeFormatter.ofPattern("uuuu-M-d");
    /**
     * Index 0 is empty so that join drops a zero remainder, as when 300 becomes "Three Hundred".
     */
    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
        "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
        "Seventeen", "Eighteen", "Nineteen"};
    /**
     * Indexed by the tens digit; entries 0 and 1 are never read, because words answers every n
     * below 20 from ONES.
     */
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
        "Seventy", "Eighty", "Ninety"};
    /** Reply keys that a screen reads before MSG, so a FAILED reply carries them empty. */
    private static final Map<String, Map<String, Object>> FAILURE_KEYS = Map.of(
            "SaleRpt", Map.of("INVOICES", JSONObject.NULL));

    /**
     * stock gets an entry for every seeded product in load, so stock.get never returns null for a
     * product this service knows. password, tranPwd and session change at run time; the other
     * fields keep their seed values.
     */
    private static final class Franchise {
        final String fid, loginId, mobile, name, email, userType;
        final Map<Product, Stock> stock = new LinkedHashMap<>();
        /**
         * session is null until login, and every login replaces it with a new random UUID, so the
         * single-product sale only accepts the SESSIONID from the latest login.
         */
        String password, tranPwd, session;

        /**
         * getString throws JSONException when a key is missing, and the constructor of the service
         * reports that as a bad seed.
         */
        Franchise(JSONObject o) throws JSONException {
            fid = o.getString("FID");
            loginId = o.getString("LOGINID");
            mobile = o.getString("MOBILE");
            name = o.getString("NAME");
            email = o.getString("EMAIL");
            userType = o.getString("USERTYPE");
            password = o.getString("PASSWORD");
            tranPwd = o.getString("TRANPWD");
        }
    }

    /**
     * takeOutOfStock lowers available and raises outward by the same qty; inward and transToFran
     * are never changed after the seed sets them.
     */
    private static final class Stock {
        int available, inward, outward, transToFran;
    }

    /**
     * cashPoints comes from the seed and only getUserDetails reports it; nothing here changes it.
     */
    private record Member(String idno, String name, String city, String state, String mobile,
                          String pincode, String address, int cashPoints) {
        static Member from(JSONObject o) throws JSONException {
            return new Member(o.getString("IDNO"), o.getString("NAME"), o.getString("CITY"),
                    o.getString("STATE"), o.getString("MOBILE"), o.getString("PINCODE"),
                    o.getString("ADDRESS"), o.getInt("CASHPOINTS"));
        }
    }

    /** DP already includes VAT at the rate vat (a percentage). */
    private record Product(String pid, String name, String code, BigDecimal mrp, BigDecimal dp,
                           BigDecimal pv, BigDecimal vat) {
        /**
         * The prices are built from their text, so the amounts keep the seed's decimal places
         * exactly.
         */
        static Product from(JSONObject o) throws JSONException {
            return new Product(o.getString("PID"), o.getString("PNAME"), o.getString("PCCODE"),
                    new BigDecimal(o.getString("MRP")), new BigDecimal(o.getString("DP")),
                    new BigDecimal(o.getString("PV")), new BigDecimal(o.getString("VAT")));
        }
    }

    /**
     * amount is DP times qty, so VAT is included: 3 units at a DP of 112.50 give 337.50. pv is PV
     * times qty in the same way.
     */
    private record Line(Product product, int qty) {
        BigDecimal amount() {
            return product.dp().multiply(BigDecimal.valueOf(qty));
        }

        BigDecimal pv() {
            return product.pv().multiply(BigDecimal.valueOf(qty));
        }
    }

    /**
     * A sale made by productSale, kept in invoices under its number for saleRpt and the Invoice
     * page.
     */
    private record Invoice(String number, LocalDate date, Franchise franchise, Member member,
                           List<Line> lines) {}

    /**
     * Only PENDING repurchase orders can be approved or rejected, and decide sets each of the
     * other two values.
     */
    private enum Status { PENDING, APPROVED, REJECTED }

    /** What member repurchase orders and joining orders share, read from their seed entry. */
    private class Order {
        /**
         * Order is an inner class so that its constructor can resolve ids through the service's
         * maps. load fills those maps for products, members and franchises before it creates any
         * order.
         */
        final String ordNo;
        final LocalDate date;
        final Franchise franchise;
        final Member member;
        final List<Line> lines = new ArrayList<>();

        /**
         * seeded resolves FID, IDNO and each line's PID. An unknown id makes startup fail with a
         * NullPointerException, not a FAILED reply.
         */
        Order(JSONObject o) throws JSONException {
            ordNo = o.getString("ORDNO");
            // A malformed DATE throws Failure here, and nothing in the constructor chain catches
            // it, so start fails with that exception.
            date = date(o.getString("DATE"));
            franchise = seeded(franchises, o.getString("FID"));
            member = seeded(members, o.getString("IDNO"));
            for (JSONObject line : objects(o, "LINES")) {
                lines.add(new Line(seeded(products, line.getString("PID")), line.getInt("QTY")));
            }
        }

        /** A report row: the columns every order report has, then extra (which may replace them). */
        Map<String, Object> row(Object... extra) {
            // The extra pairs are put after the common columns. A key that repeats one of them,
            // such as DATE, keeps its place in the row but takes the new value.
            Map<String, Object> row = map("ORDNO", ordNo, "NAME", member.name(), "USERID", member.idno(),
                    "DATE", date.toString(), "CITY", member.city(), "AMOUNT", money(total(lines)), "QTY", units(lines));
            row.putAll(map(extra));
            return row;
        }
    }

    /**
     * invId and reqId together pick out the order for approval or rejection; status, remarks and
     * decided are written only by decide.
     */
    private final class RepurchaseOrder extends Order {
        final String invId, reqId, pincode;
        Status status = Status.PENDING;
        String remarks = "";
        /**
         * decided stays null while the order is pending; dispatchRepurchaseOrderRpt reads it only
         * for APPROVED orders, which decide has stamped.
         */
        LocalDate decided;

        RepurchaseOrder(JSONObject o) throws JSONException {
            super(o);
            invId = o.getString("INVID");
            reqId = o.getString("REQID");
            pincode = o.getString("PINCODE");
        }
    }

    /** A joining order is dispatched by its own franchise, which is the one recorded for it. */
    private final class JoiningOrder extends Order {
        /**
         * invoiceId is what clients send to send an OTP, to dispatch and to open the page;
         * invoiceNo is only displayed; secCode from the seed can be given in place of an OTP.
         */
        final String invoiceId, invoiceNo, secCode;
        /**
         * otp is null until sendOtpForDispatch; each new request replaces it, and a successful
         * dispatch sets it back to null.
         */
        String otp, remarks = "";
        /**
         * A null value means the order is waiting. Once it is set, the order drops out of
         * getJoiningOrders, awaitingDispatch refuses it, and it gets a RegInvoice page.
         */
        LocalDate dispatched;

        JoiningOrder(JSONObject o) throws JSONException {
            super(o);
            invoiceId = o.getString("INVOICEID");
            invoiceNo = o.getString("INVOICENO");
            secCode = o.getString("SECCODE");
        }
    }

    /** Thrown by a method to answer FAILED with its message; the method has changed nothing. */
    private static final class Failure extends RuntimeException {
        /**
         * Built with no cause, no suppression and no stack trace, because it only carries a
         * message for reply.
         */
        Failure(String message) {
            super(message, null, false, false);
        }
    }

    private final Map<String, Franchise> franchises = new LinkedHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final List<RepurchaseOrder> repurchases = new ArrayList<>();
    private final List<JoiningOrder> joiningOrders = new ArrayList<>();
    /**
     * Keyed by invoice number in the order sales were made, so saleRpt lists the oldest sale
     * first.
     */
    private final Map<String, Invoice> invoices = new LinkedHashMap<>();
    /**
     * Only sendSms, inside a synchronized handle, and the synchronized sentSms touch this list, so
     * both hold the same lock.
     */
    private final List<String> sms = new ArrayList<>();
    /**
     * Draws the six-digit dispatch OTPs.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Each key must equal the path after BASE exactly, case included. A name that is not here gets
     * a 404, unless it is a GET for an invoice page.
     */
    private final Map<String, Function<JSONObject, Map<String, Object>>> methods = Map.ofEntries(
            Map.entry("Login", this::login),
            Map.entry("ForgotPassword", this::forgotPassword),
            Map.entry("ChangePwd", this::changePwd),
            Map.entry("ChangeTranPwd", this::changeTranPwd),
            Map.entry("CheckTranPwd", this::checkTranPwd),
            Map.entry("GetUserDetails", this::getUserDetails),
            Map.entry("ProductSale", this::productSale),
            Map.entry("SaleRpt", this::saleRpt),
            Map.entry("StockLevelRpt", this::stockLevelRpt),
            Map.entry("PendMemberRepurchases", this::pendMemberRepurchases),
            Map.entry("GetOrderDetails", this::getOrderDetails),
            Map.entry("AppRepurchaseOrder", this::appRepurchaseOrder),
            Map.entry("RejectRepurchaseOrder", this::rejectRepurchaseOrder),
            Map.entry("DispatchRepurchaseOrderRpt", this::dispatchRepurchaseOrderRpt),
            Map.entry("GetJoiningOrders", this::getJoiningOrders),
            Map.entry("GetRegInvoiceNew", this::getRegInvoiceNew),
            Map.entry("SendOTPForDispatch", this::sendOtpForDispatch),
            Map.entry("ReginvoiceDispatch", this::reginvoiceDispatch),
            Map.entry("ReginvoiceDispatchRpt", this::reginvoiceDispatchRpt));
    private final HttpServer server;
    private final String address;
    /**
     * Sales are numbered from INV1001 upward, one per successful sale; a new service starts again
     * at 1001.
     */
    private int nextInvoice = 1001;

    /**
     * The seed is loaded before the port is bound, so a bad seed fails without opening a socket. A
     * JSONException becomes an IOException that names the file; a Failure from a bad date, or a
     * NullPointerException from an unknown id, passes through as it is.
     */
    private FranchiseService(int port, String seedPath) throws IOException {
        try {
            load(new JSONObject(Files.readString(Path.of(seedPath))));
        } catch (JSONException e) {
            throw new IOException("Bad seed " + seedPath + ": " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, this::handle);
        // This is built from port() after binding, so with port 0 it holds the port the system
        // chose.
        address = "http://127.0.0.1:" + port() + BASE;
    }

    /** Binds 127.0.0.1:port (0 picks a free port), loads the seed and starts serving. */
    public static FranchiseService start(int port, String seedPath) throws IOException {
        FranchiseService service = new FranchiseService(port, seedPath);
        service.server.start();
        return service;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * A delay of 0 means stop does not wait for exchanges still in progress.
     */
    public void stop() {
        server.stop(0);
    }

    /** Every SMS text sent so far, oldest first. */
    public synchronized List<String> sentSms() {
        // Returns a copy taken under the lock, so the caller's list does not change when later
        // messages are sent.
        return List.copyOf(sms);
    }

    public static void main(String[] args) throws IOException {
        // With no arguments this serves port 8080 from the seed path, resolved against the working
        // directory, and prints the base address for the app to use.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/franchiseservice/seed.json";
        System.out.println(start(port, seed).address);
    }

    // ---- seed -------------------------------------------------------------------------------

    private void load(JSONObject seed) throws JSONException {
        // The order of these loops matters. Products come first, because franchise stock and order
        // lines refer to them; members and franchises follow, because orders refer to both.
        for (JSONObject o : objects(seed, "products")) {
            Product p = Product.from(o);
            products.put(p.pid(), p);
        }
        for (JSONObject o : objects(seed, "members")) {
            Member m = Member.from(o);
            members.put(m.idno(), m);
        }
        for (JSONObject o : objects(seed, "franchises")) {
            Franchise f = new Franchise(o);
            // Each franchise first gets a zeroed Stock for every product, so a product missing
            // from its STOCK list has 0 available rather than no entry.
            products.values().forEach(p -> f.stock.put(p, new Stock()));
            for (JSONObject s : objects(o, "STOCK")) {
                // An unknown PID makes seeded throw, and this line reads a missing stock field as
                // a JSONException.
                Stock stock = f.stock.get(seeded(products, s.getString("PID")));
                stock.available = s.getInt("AVAILABLE");
                stock.inward = s.getInt("INWARD");
                stock.outward = s.getInt("OUTWARD");
                stock.transToFran = s.getInt("TRANSTOFRAN");
            }
            franchises.put(f.fid, f);
        }
        for (JSONObject o : objects(seed, "repurchaseOrders")) {
            repurchases.add(new RepurchaseOrder(o));
        }
        for (JSONObject o : objects(seed, "joiningOrders")) {
            joiningOrders.add(new JoiningOrder(o));
        }
    }

    private static <T> T seeded(Map<String, T> map, String key) {
        return Objects.requireNonNull(map.get(key), "seed refers to unknown id " + key);
    }

    /**
     * getJSONArray throws JSONException when the key is missing, so every seed section, and every
     * entry's STOCK or LINES list, must be present even when empty.
     */
    private static List<JSONObject> objects(JSONObject o, String key) throws JSONException {
        JSONArray array = o.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // handle locks the whole service for each exchange, so no two requests ever change state
        // together. The try closes the exchange even when writing the reply fails.
        try (exchange) {
            // HttpServer only hands over paths that begin with BASE, so the substring is the
            // method name, or a page name such as Invoice/INV1001.
            String name = exchange.getRequestURI().getPath().substring(BASE.length());
            Function<JSONObject, Map<String, Object>> method = methods.get(name);
            // A method name answers only POST and a page answers only GET; a GET for a method, a
            // POST for a page, or anything else gets 404.
            String page = exchange.getRequestMethod().equals("GET") ? page(name) : null;
            if (method != null && exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", reply(name, method, body));
            } else if (page != null) {
                send(exchange, 200, "text/html", page);
            } else {
                send(exchange, 404, "text/plain", "Not Found");
            }
        }
    }

    /** SUCCESS with the method's reply keys, or FAILED with a message and the method's empty keys. */
    private static String reply(String name, Function<JSONObject, Map<String, Object>> method, String body) {
        // When method throws, the map is replaced rather than amended. The methods read their
        // arguments with optString, so a JSONException can only come from parsing the body, and
        // any body that is not a JSON object answers Invalid Request.
        Map<String, Object> reply = map("MSG", "SUCCESS");
        try {
            reply.putAll(method.apply(new JSONObject(body)));
        } catch (JSONException | Failure e) {
            reply = map("MSG", "FAILED", "MESSAGE", e instanceof Failure ? e.getMessage() : "Invalid Request");
            // For SaleRpt this adds INVOICES as JSON null, which gives a FAILED sale report the
            // same keys as an empty one.
            reply.putAll(FAILURE_KEYS.getOrDefault(name, Map.of()));
        }
        return new JSONObject(reply).toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String text)
            throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        // The length is counted in UTF-8 bytes, not characters, so text such as a name with
        // non-ASCII letters is framed correctly.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    // ---- account ----------------------------------------------------------------------------

    private Map<String, Object> login(JSONObject req) {
        // signedIn accepts a login id or a mobile number as USERNAME. The new session id ends the
        // previous one for productSale's single-product path.
        Franchise f = signedIn(req);
        f.session = UUID.randomUUID().toString();
        return map("MESSAGE", "Login Successful", "USERNAME", f.loginId, "USERTYPE", f.userType,
                "FID", f.fid, "SESSID", f.session, "EMAIL", f.email, "MOBILE", f.mobile);
    }

    private Map<String, Object> forgotPassword(JSONObject req) {
        // USERID is compared only with the login id and MOBILENO with the mobile; both must belong
        // to the same franchise.
        Franchise f = franchises.values().stream()
                .filter(x -> x.loginId.equals(arg(req, "USERID")) && x.mobile.equals(arg(req, "MOBILENO")))
                .findFirst().orElseThrow(() -> new Failure("User Id and Mobile Number do not match"));
        // The current password goes into the text, so a test can read it back from sentSms.
        sendSms(f.mobile, "Your franchise login password is " + f.password);
        return map("MESSAGE", "Password has been sent to your registered mobile number");
    }

    private Map<String, Object> changePwd(JSONObject req) {
        // The franchise is chosen by FID alone, and knowing OLDPWD is the only proof asked for.
        Franchise f = franchise(req);
        f.password = newPassword(req, f.password, "Old Password is Incorrect");
        return map("MESSAGE", "Password Changed Successfully");
    }

    private Map<String, Object> changeTranPwd(JSONObject req) {
        Franchise f = franchise(req);
        f.tranPwd = newPassword(req, f.tranPwd, "Old Transaction Password is Incorrect");
        return map("MESSAGE", "Transaction Password Changed Successfully");
    }

    /**
     * OLDPWD is checked before NEWPWD, so a wrong old password is reported even when the new one
     * is also empty. Because arg trims, spaces at either end of a new password are dropped.
     */
    private static String newPassword(JSONObject req, String current, String wrongOld) {
        if (!arg(req, "OLDPWD").equals(current)) throw new Failure(wrongOld);
        if (arg(req, "NEWPWD").isEmpty()) throw new Failure("New Password cannot be empty");
        return arg(req, "NEWPWD");
    }

    private Map<String, Object> checkTranPwd(JSONObject req) {
        // Nothing is changed; an unknown FID fails with Invalid Franchise Id before the password
        // is compared.
        if (!arg(req, "TRANPWD").equals(franchise(req).tranPwd)) {
            throw new Failure("Invalid Transaction Password");
        }
        return map("MESSAGE", "Valid Transaction Password");
    }

    // ---- sales ------------------------------------------------------------------------------

    private Map<String, Object> getUserDetails(JSONObject req) {
        Franchise f = franchise(req);
        Member m = find(members, arg(req, "IDNO"), "Invalid Member Id");
        // Every product is listed in seed order, zero stock included, and AVAILQTY is this
        // franchise's available count.
        List<Map<String, Object>> rows = products.values().stream()
                .map(p -> map("PID", p.pid(), "PNAME", p.name(), "MRP", money(p.mrp()), "PV", money(p.pv()),
                        "PCCODE", p.code(), "AVAILQTY", String.valueOf(f.stock.get(p).available), "DP", money(p.dp())))
                .toList();
        return map("MESSAGE", "Member Details", "NAME", m.name(),
                "CASHPOINTS", String.valueOf(m.cashPoints()), "PRODUCTS", rows);
    }

    /** Sells from the cart (PRODUCTS "PID*QTY*DP;...", PWD) or one product (PRODID, QTY, SESSIONID). */
    private Map<String, Object> productSale(JSONObject req) {
        Franchise f = franchise(req);
        Member m = find(members, arg(req, "IDNO"), "Invalid Member Id");
        // Any PRODUCTS key, even an empty one, selects the cart path with its password check;
        // without it, the session path is taken.
        boolean cart = req.has("PRODUCTS");
        Map<Product, Integer> wanted = new LinkedHashMap<>();
        if (cart) {
            // The cart is checked against the login password, not the transaction password.
            if (!arg(req, "PWD").equals(f.password)) throw new Failure("Invalid Password");
            // Blank items, such as the one after a trailing ';', are skipped. Any DP written after
            // the second '*' is ignored, and bill and total use the server's DP.
            for (String item : arg(req, "PRODUCTS").split(";")) {
                if (item.isBlank()) continue;
                String[] parts = item.split("\\*");
                Product p = find(products, parts[0].trim(), "Invalid Product");
                // merge sums repeats, so "P1*2;P1*3" sells 5 units of one line. An item with no
                // quantity gives the empty text, which quantity rejects as Invalid Quantity.
                wanted.merge(p, quantity(parts.length > 1 ? parts[1].trim() : "", p), Integer::sum);
            }
            if (wanted.isEmpty()) throw new Failure("Please select at least one product");
        } else {
            // Before any login there is no session, so this path always fails until the franchise
            // has logged in at least once.
            if (f.session == null || !arg(req, "SESSIONID").equals(f.session)) {
                throw new Failure("Session Expired, Please Login Again");
            }
            Product p = find(products, arg(req, "PRODID"), "Invalid Product");
            wanted.put(p, quantity(arg(req, "QTY"), p));
        }
        // Lines keep the order in which the cart first named each product.
        List<Line> lines = wanted.entrySet().stream().map(e -> new Line(e.getKey(), e.getValue())).toList();
        // This throws before any stock changes when a line lacks stock, and nextInvoice is only
        // advanced on the next line, so a failed sale uses up no number.
        takeOutOfStock(f, lines);
        // Cart and single-product sales share one numbering, and the date is the server's current
        // date.
        Invoice invoice = new Invoice("INV" + nextInvoice++, LocalDate.now(), f, m, lines);
        invoices.put(invoice.number(), invoice);
        Map<String, Object> reply = map("MESSAGE", "Sale Completed Successfully",
                "INVOICENO", invoice.number(), "INVURL", address + "Invoice/" + invoice.number(),
                "IDNO", m.idno(), "DATE", invoice.date().toString());
        // The single-product path always has exactly one line, and only its reply carries bill's
        // columns.
        if (!cart) reply.putAll(bill(lines.get(0)));
        return reply;
    }

    /** The single-product bill: DP × qty is the gross, VAT included; VAT is the rate; the net is whole rupees. */
    private static Map<String, Object> bill(Line line) {
        // Example with a DP of 112.50, VAT 12 and qty 3: gross is 337.50, the VAT part is 337.50 ×
        // 12 / 112 = 36.16, PRDAMT is 301.34, net is 338, ROUNDOFF is 0.50, and INWORDS is "Three
        // Hundred Thirty Eight Rupees Only".
        Product p = line.product();
        BigDecimal gross = line.amount();
        // Because DP already includes VAT, the VAT share is gross × rate / (100 + rate), not gross
        // × rate / 100.
        BigDecimal vat = gross.multiply(p.vat()).divide(HUNDRED.add(p.vat()), 2, RoundingMode.HALF_UP);
        // The net is rounded half up to whole rupees, so ROUNDOFF can be negative: a gross of
        // 337.40 gives a net of 337 and a ROUNDOFF of -0.40.
        BigDecimal net = gross.setScale(0, RoundingMode.HALF_UP);
        return map("PNAME", p.name(), "PCODE", p.code(), "QTY", String.valueOf(line.qty()),
                "PV", money(line.pv()), "PRDAMT", money(gross.subtract(vat)), "VAT", money(p.vat()),
                "ROUNDOFF", money(net.subtract(gross)), "INWORDS", words(net.longValueExact()) + " Rupees Only",
                "NETAMT", money(net));
    }

    private Map<String, Object> saleRpt(JSONObject req) {
        Franchise f = franchise(req);
        // FROMDATE and TODATE are both inclusive. A missing date reads as empty text, which fails
        // with Invalid Date.
        LocalDate from = date(arg(req, "FROMDATE"));
        LocalDate to = date(arg(req, "TODATE"));
        String regId = arg(req, "REGID");
        List<Map<String, Object>> rows = invoices.values().stream()
                .filter(i -> i.franchise() == f && !i.date().isBefore(from) && !i.date().isAfter(to)
                        && (regId.isEmpty() || i.member().idno().equals(regId)))
                .map(i -> map("IDNO", i.member().idno(), "NAME", i.member().name(), "INVNO", i.number(),
                        "INVDATE", i.date().toString(), "QTY", units(i.lines()),
                        "AMOUNT", money(total(i.lines())), "FRANCHISE", f.name))
                .toList();
        // No rows is still SUCCESS here, with NO_RECORDS and INVOICES null. found, by contrast,
        // answers FAILED.
        return map("MESSAGE", rows.isEmpty() ? NO_RECORDS : "Sales Report",
                "INVOICES", rows.isEmpty() ? JSONObject.NULL : rows);
    }

    private Map<String, Object> stockLevelRpt(JSONObject req) {
        Franchise f = franchise(req);
        // Every product is reported in seed order from this franchise's own counters, including
        // products it has never sold.
        List<Map<String, Object>> rows = products.values().stream().map(p -> {
            Stock s = f.stock.get(p);
            return map("PRODUCT", p.name(), "AVAILABLE", String.valueOf(s.available),
                    "INWARD", String.valueOf(s.inward), "OUTWARD", String.valueOf(s.outward),
                    "TRANSTOFRAN", String.valueOf(s.transToFran));
        }).toList();
        return map("MESSAGE", "Stock Level Report", "STOCKRPT", rows);
    }

    // ---- member repurchase orders -----------------------------------------------------------

    private Map<String, Object> pendMemberRepurchases(JSONObject req) {
        // This report signs in with USERNAME and PASSWORD on every call instead of using FID.
        // PINCODE and IDNO filter only when they are sent.
        Franchise f = signedIn(req);
        List<Map<String, Object>> rows = repurchases.stream()
                .filter(o -> o.franchise == f && o.status == Status.PENDING
                        && matches(req, "PINCODE", o.pincode) && matches(req, "IDNO", o.member.idno()))
                .map(o -> o.row("INVID", o.invId, "REQID", o.reqId))
                .toList();
        return found("REPURCHASERPT", rows);
    }

    private Map<String, Object> getOrderDetails(JSONObject req) {
        Franchise f = franchise(req);
        // Only INVOICEID is matched, whatever the status, so approved and rejected orders can
        // still be shown. AVAILQTY is the current stock, for comparing with each line's QTY.
        RepurchaseOrder o = repurchaseOrder(f, r -> r.invId.equals(arg(req, "INVOICEID")));
        List<Map<String, Object>> rows = o.lines.stream()
                .map(l -> map("PNAME", l.product().name(), "PRICE", money(l.product().dp()),
                        "AMOUNT", money(l.amount()), "QTY", String.valueOf(l.qty()),
                        "AVAILQTY", String.valueOf(f.stock.get(l.product()).available), "PRODID", l.product().pid()))
                .toList();
        return map("MESSAGE", "Order Details", "PRODUCTS", rows);
    }

    /** Approves on the server's own stock; the client's PRODUCTS string is not trusted. */
    private Map<String, Object> appRepurchaseOrder(JSONObject req) {
        Franchise f = franchise(req);
        RepurchaseOrder o = pendingOrder(f, req);
        // All lines are checked before any stock is taken; on a shortfall the order stays PENDING
        // and nothing changes.
        takeOutOfStock(f, o.lines);
        decide(o, Status.APPROVED, req);
        return map("MESSAGE", "Order Approved Successfully");
    }

    private Map<String, Object> rejectRepurchaseOrder(JSONObject req) {
        // Rejecting leaves stock as it is; the order stops being PENDING, so it drops out of the
        // pending list.
        decide(pendingOrder(franchise(req), req), Status.REJECTED, req);
        return map("MESSAGE", "Order Rejected Successfully");
    }

    /**
     * REMARKS may be empty, and decided is set to the server's current date.
     */
    private static void decide(RepurchaseOrder o, Status status, JSONObject req) {
        o.status = status;
        o.remarks = arg(req, "REMARKS");
        o.decided = LocalDate.now();
    }

    /** DATE is the day the order was approved. */
    private Map<String, Object> dispatchRepurchaseOrderRpt(JSONObject req) {
        Franchise f = signedIn(req);
        List<Map<String, Object>> rows = repurchases.stream()
                .filter(o -> o.franchise == f && o.status == Status.APPROVED)
                .map(o -> o.row("DATE", o.decided.toString(), "MOBILE", o.member.mobile(),
                        "ADDRESS", o.member.address()))
                .toList();
        return map("MESSAGE", rows.isEmpty() ? NO_RECORDS : "Dispatched Orders", "REPURCHASERPT", rows);
    }

    /**
     * Both INVID and REQID must match and the order must still be PENDING, so a second approve or
     * reject of the same order fails.
     */
    private RepurchaseOrder pendingOrder(Franchise f, JSONObject req) {
        return repurchaseOrder(f, o -> o.status == Status.PENDING && o.invId.equals(arg(req, "INVID"))
                && o.reqId.equals(arg(req, "REQID")));
    }

    /**
     * Only the requesting franchise's orders are searched, so another franchise's order is not
     * found.
     */
    private RepurchaseOrder repurchaseOrder(Franchise f, Predicate<RepurchaseOrder> which) {
        return repurchases.stream().filter(o -> o.franchise == f && which.test(o)).findFirst()
                .orElseThrow(() -> new Failure("Order Not Found or Already Processed"));
    }

    // ---- joining orders ---------------------------------------------------------------------

    private Map<String, Object> getJoiningOrders(JSONObject req) {
        Franchise f = signedIn(req);
        // Only orders not yet dispatched are listed. Each row's INVID is the invoiceId that the
        // OTP and dispatch calls take as INVOICEID, while ORDNO is what getRegInvoiceNew takes as
        // INVNO.
        List<Map<String, Object>> rows = joiningOrders.stream()
                .filter(o -> o.franchise == f && o.dispatched == null
                        && matches(req, "PINCODE", o.member.pincode()) && matches(req, "IDNO", o.member.idno()))
                .map(o -> o.row("INVID", o.invoiceId))
                .toList();
        return found("REPURCHASERPT", rows);
    }

    private Map<String, Object> getRegInvoiceNew(JSONObject req) {
        // INVNO is matched against the order number, not invoiceNo, and dispatched orders are
        // found too.
        JoiningOrder o = joiningOrder(franchise(req), j -> j.ordNo.equals(arg(req, "INVNO")));
        List<Map<String, Object>> rows = o.lines.stream()
                .map(l -> map("PRODUCT", l.product().name(), "AMOUNT", money(l.amount()),
                        "QTY", String.valueOf(l.qty()), "PV", money(l.pv())))
                .toList();
        return map("MESSAGE", "Invoice Details", "IDNO", o.member.idno(), "NAME", o.member.name(),
                "CITY", o.member.city(), "MOBILE", o.member.mobile(), "INVOICENO", o.invoiceNo,
                "INVOICEID", o.invoiceId, "PRODUCTS", rows);
    }

    private Map<String, Object> sendOtpForDispatch(JSONObject req) {
        JoiningOrder o = awaitingDispatch(req);
        // IDNO must be the order's member; this is checked only after the order is found and known
        // to be undispatched.
        if (!arg(req, "IDNO").equals(o.member.idno())) throw new Failure("Invalid Member Id");
        // Six digits, zero-padded, so a draw of 42 becomes 000042; each request replaces the
        // previous OTP.
        o.otp = String.format("%06d", random.nextInt(1_000_000));
        sendSms(o.member.mobile(), "Your OTP for dispatch of order " + o.ordNo + " is " + o.otp);
        return map("MESSAGE", "OTP has been sent to the member's registered mobile number");
    }

    private Map<String, Object> reginvoiceDispatch(JSONObject req) {
        JoiningOrder o = awaitingDispatch(req);
        String otp = arg(req, "OTP");
        String secCode = arg(req, "SECCODE");
        // A non-empty OTP equal to the last one sent is enough, and so is a non-empty SECCODE
        // equal to the seeded code; an empty field never counts as a match.
        if (!(!otp.isEmpty() && otp.equals(o.otp) || !secCode.isEmpty() && secCode.equals(o.secCode))) {
            throw new Failure("Invalid OTP or Security Code");
        }
        // Setting dispatched moves the order from getJoiningOrders to reginvoiceDispatchRpt and
        // makes its RegInvoice page available at the returned INVURL.
        o.dispatched = LocalDate.now();
        o.remarks = arg(req, "REMARKS");
        o.otp = null;
        return map("MESSAGE", "Order Dispatched Successfully", "INVURL", address + "RegInvoice/" + o.invoiceId);
    }

    private Map<String, Object> reginvoiceDispatchRpt(JSONObject req) {
        Franchise f = franchise(req);
        // Every dispatched order of this franchise is listed in seed order, with no date filter.
        List<Map<String, Object>> rows = joiningOrders.stream()
                .filter(o -> o.franchise == f && o.dispatched != null)
                .map(o -> map("USERID", o.member.idno(), "NAME", o.member.name(), "MOBILENO", o.member.mobile(),
                        "CITY", o.member.city(), "STATE", o.member.state(), "DISPATCHEDDATE", o.dispatched.toString(),
                        "INVOICENO", o.invoiceNo, "QTY", units(o.lines), "FRANCHISEID", f.fid,
                        "FRANCHISENAME", f.name))
                .toList();
        return map("MESSAGE", rows.isEmpty() ? NO_RECORDS : "Dispatched Joining Orders", "REGINVRPT", rows);
    }

    private JoiningOrder awaitingDispatch(JSONObject req) {
        // When no order matches, the failure is Invalid Invoice; an order that matches but is
        // already dispatched fails with Order Already Dispatched.
        JoiningOrder o = joiningOrder(franchise(req), j -> j.invoiceId.equals(arg(req, "INVOICEID")));
        if (o.dispatched != null) throw new Failure("Order Already Dispatched");
        return o;
    }

    private JoiningOrder joiningOrder(Franchise f, Predicate<JoiningOrder> which) {
        return joiningOrders.stream().filter(o -> o.franchise == f && which.test(o)).findFirst()
                .orElseThrow(() -> new Failure("Invalid Invoice"));
    }

    // ---- invoice pages ----------------------------------------------------------------------

    /** The page for "Invoice/<INVOICENO>" or "RegInvoice/<INVOICEID>", or null when there is none. */
    private String page(String name) {
        // id is the text after the first '/', so Invoice/INV1001 gives INV1001. A name with no '/'
        // gives the whole name, which matches neither prefix.
        String id = name.substring(name.indexOf('/') + 1);
        if (name.startsWith("Invoice/") && invoices.containsKey(id)) {
            Invoice i = invoices.get(id);
            return html("Invoice", details(i.number(), i.date(), i.member(), i.franchise()), i.lines());
        }
        if (name.startsWith("RegInvoice/")) {
            for (JoiningOrder o : joiningOrders) {
                // A joining order's page only exists after dispatch; before that, its path answers
                // 404.
                if (o.invoiceId.equals(id) && o.dispatched != null) {
                    return html("Joining Order Invoice", details(o.invoiceNo, o.date, o.member, o.franchise,
                            "Dispatch Date", o.dispatched, "Remarks", o.remarks), o.lines);
                }
            }
        }
        return null;
    }

    private static Map<String, Object> details(String number, LocalDate date, Member m, Franchise f,
                                               Object... extra) {
        // The labels appear on the page in this order, and any extra label and value pairs follow
        // them.
        Map<String, Object> details = map("Invoice No", number, "Date", date, "Member Id", m.idno(),
                "Member Name", m.name(), "Franchise", f.name + " (" + f.fid + ")");
        details.putAll(map(extra));
        return details;
    }

    private static String html(String title, Map<String, Object> details, List<Line> lines) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1><table>");
        // Detail values are escaped, but the labels and the title are written as they are.
        details.forEach((label, value) -> page.append("<tr><th>").append(label).append("</th><td>")
                .append(escape(String.valueOf(value))).append("</td></tr>"));
        page.append("</table><table border=\"1\"><tr><th>Product</th><th>Qty</th><th>Price</th><th>Amount</th></tr>");
        for (Line l : lines) {
            page.append("<tr><td>").append(escape(l.product().name())).append("</td><td>").append(l.qty())
                    .append("</td><td>").append(money(l.product().dp())).append("</td><td>")
                    .append(money(l.amount())).append("</td></tr>");
        }
        return page.append("<tr><th colspan=\"3\">Total</th><td>").append(money(total(lines)))
                .append("</td></tr></table></body></html>").toString();
    }

    private static String escape(String text) {
        // & is replaced first so that the entities added afterwards are not escaped a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The franchise named by FID; a USERTYPE, when sent, must be the franchise's. */
    private Franchise franchise(JSONObject req) {
        // FID alone selects the franchise; this checks no session and no password.
        Franchise f = find(franchises, arg(req, "FID"), "Invalid Franchise Id");
        if (req.has("USERTYPE") && !arg(req, "USERTYPE").equals(f.userType)) {
            throw new Failure("Invalid User Type");
        }
        return f;
    }

    /** The franchise whose login id or mobile is USERNAME and whose password is PASSWORD. */
    private Franchise signedIn(JSONObject req) {
        String user = arg(req, "USERNAME");
        // The first franchise in seed order wins, so a mobile number that is also another
        // franchise's login id resolves to whichever comes first.
        return franchises.values().stream()
                .filter(f -> (f.loginId.equals(user) || f.mobile.equals(user)) && f.password.equals(arg(req, "PASSWORD")))
                .findFirst().orElseThrow(() -> new Failure("Invalid Username or Password"));
    }

    private static <T> T find(Map<String, T> map, String key, String failure) {
        T value = map.get(key);
        if (value == null) throw new Failure(failure);
        return value;
    }

    /** A whole number of units; none or fewer count as more than the stock. */
    private static int quantity(String text, Product p) {
        // "5" gives 5; "0" or "-3" fail as Stock Not Available; "2.5", empty text, or ten or more
        // digits fail as Invalid Quantity. Allowing at most nine digits keeps parseInt from
        // overflowing.
        if (!text.matches("-?\\d{1,9}")) throw new Failure("Invalid Quantity");
        if (Integer.parseInt(text) <= 0) throw new Failure("Stock Not Available For " + p.name());
        return Integer.parseInt(text);
    }

    /** Checks every line against the franchise's stock first, then takes them all out. */
    private static void takeOutOfStock(Franchise f, List<Line> lines) {
        for (Line l : lines) {
            // A qty equal to available is allowed and leaves 0.
            if (l.qty() > f.stock.get(l.product()).available) {
                throw new Failure("Stock Not Available For " + l.product().name());
            }
        }
        for (Line l : lines) {
            Stock s = f.stock.get(l.product());
            s.available -= l.qty();
            s.outward += l.qty();
        }
    }

    private void sendSms(String mobile, String text) {
        // Only the text is kept, so sentSms lists messages without their mobile numbers.
        System.out.println("SMS to " + mobile + ": " + text);
        sms.add(text);
    }

    private static Map<String, Object> found(String key, List<Map<String, Object>> rows) {
        // An empty result is a FAILED reply here, unlike the report methods that answer SUCCESS
        // with NO_RECORDS.
        if (rows.isEmpty()) throw new Failure(NO_RECORDS);
        return map("MESSAGE", "Records Found", key, rows);
    }

    /** True when the request leaves the filter key empty or it equals value. */
    private static boolean matches(JSONObject req, String key, String value) {
        // An absent or blank filter matches every order.
        return arg(req, key).isEmpty() || arg(req, key).equals(value);
    }

    private static String arg(JSONObject req, String key) {
        // A missing key reads as empty text, and every value is trimmed.
        return req.optString(key, "").trim();
    }

    /** Accepts yyyy-MM-dd and yyyy/MM/dd, with or without leading zeros. */
    private static LocalDate date(String text) {
        try {
            // Dashes and slashes mean the same once the slashes are replaced, and any other text
            // fails as Invalid Date.
            return LocalDate.parse(text.replace('/', '-'), DATE_IN);
        } catch (DateTimeParseException e) {
            throw new Failure("Invalid Date");
        }
    }

    private static String units(List<Line> lines) {
        // An empty list gives "0".
        return String.valueOf(lines.stream().mapToInt(Line::qty).sum());
    }

    private static BigDecimal total(List<Line> lines) {
        // An empty list gives zero, which money shows as 0.00.
        return lines.stream().map(Line::amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static String money(BigDecimal value) {
        // Rounds half up to two places: 36.1607 gives 36.16 and 0.5 gives 0.50.
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Whole rupees in English words, Indian grouping: 525 gives "Five Hundred Twenty Five". */
    private static String words(long n) {
        // 0 gives the empty string, which join then leaves out when it is a remainder.
        if (n < 20) return ONES[(int) n];
        if (n < 100) return join(TENS[(int) (n / 10)], ONES[(int) (n % 10)]);
        // 338 becomes words(3) + " Hundred" joined with words(38), which is "Thirty Eight", giving
        // "Three Hundred Thirty Eight".
        if (n < 1_000) return join(words(n / 100) + " Hundred", words(n % 100));
        if (n < 100_000) return join(words(n / 1_000) + " Thousand", words(n % 1_000));
        // 250000 gives "Two Lakh" joined with words(50000), which is "Fifty Thousand".
        if (n < 10_000_000) return join(words(n / 100_000) + " Lakh", words(n % 100_000));
        return join(words(n / 10_000_000) + " Crore", words(n % 10_000_000));
    }

    private static String join(String head, String tail) {
        // This is why 300 gives "Three Hundred" with no trailing space.
        return tail.isEmpty() ? head : head + " " + tail;
    }

    /** A reply or row: keys and values in order, e.g. map("MESSAGE", "Done", "QTY", "2"). */
    private static Map<String, Object> map(Object... keysAndValues) {
        // The arguments must come in pairs with a String at each even index. A key given twice
        // keeps its first position but takes the later value.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
