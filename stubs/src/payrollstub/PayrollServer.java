/*
 * Stand-in for the payroll server, which can't be had. A small working imitation of the HTTP API the
 * app calls: it keeps its data in memory, loaded from stubs/payroll-data.json (reset() reloads it),
 * and answers every call from that data and the request; writes are seen by later reads. SMS the real
 * server would send (OTPs, new passwords) are printed on the console and kept in sentSms().
 */
package payrollstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import fi.iki.elonen.NanoHTTPD;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Month;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class PayrollServer extends NanoHTTPD {
    private static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("d/M/yyyy");
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter T12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    /** Endpoints that carry staffSessionID (the others: staff/login, staff/register, staff/forgotpassword and the two old ones). */
    private static final List<String> SESSION_CALLS = Arrays.asList("staff/logout", "staff/changepassword", "login/getMenuList",
            "attendance/addBiologDefaults", "attendance/addBiolog", "tracking/isReachedGeofence", "tracking/addTrackingData",
            "attendance/getBioLogList", "staff/getStaffProfileList", "attendance/getAttendanceRegisterList",
            "attendance/getPermissionRegisterList", "attendance/getOTRegisterList", "salary/getPayslipList", "salary/getLoanPaymentList",
            "attendance/shiftRoasterSubmitAction", "staff/getStaffMemoList", "salary/getLoanRequestList", "salary/addLoanRequest",
            "attendance/getLeaveRequestRegisterList", "attendance/addLeaveRequest", "master/getList", "attendance/getLeaveBalance",
            "report/getTimeSheetReport");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final String dataPath = System.getProperty("payroll.data", "stubs/payroll-data.json");
    private final List<String> sms = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, String> otps = new HashMap<String, String>();
    private final Random random = new Random();
    private JsonObject db;
    private LocalDate loadDay;
    private File uploads;
    private int seq;

    public PayrollServer(int port) {
        super("127.0.0.1", port);
        reset();
    }

    public static void main(String[] a) throws Exception {
        PayrollServer server = new PayrollServer(Integer.parseInt(System.getProperty("payroll.port", "8089")));
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Payroll stand-in serving http://127.0.0.1:" + server.getListeningPort() + "/ from " + server.dataPath);
        Thread.currentThread().join();
    }

    public List<String> sentSms() {
        synchronized (sms) {
            return new ArrayList<String>(sms);
        }
    }

    /** A copy of the stored records of one kind (e.g. "punches", "tracking"), for tests to see what the app sent. */
    public synchronized List<JsonObject> records(String name) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : list(name)) out.add(r.deepCopy());
        return out;
    }

    /** Reloads the data file; ends all sessions, OTPs, SMS and uploads. */
    public synchronized void reset() {
        try {
            Reader r = new InputStreamReader(new FileInputStream(dataPath), StandardCharsets.UTF_8);
            db = new JsonParser().parse(r).getAsJsonObject();
            r.close();
            loadDay = LocalDate.now();
            offsets(db);
            expandAttendance();
            sessions.clear();
            otps.clear();
            sms.clear();
            seq = 1000;
            uploads = Files.createTempDirectory("payroll-uploads").toFile();
            uploads.deleteOnExit();
            List<String> images = new ArrayList<String>();
            images.add(s(db.getAsJsonObject("company"), "logoPath"));
            for (JsonObject st : list("staff")) images.add(s(st, "imagePath"));
            for (JsonObject p : list("punches")) images.add(s(p, "docPath"));
            for (String path : images) {
                if (path.startsWith("/uploads/")) seedImage(new File(uploads, path.substring(9)), path);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot load " + dataPath, e);
        }
    }

    private void seedImage(File f, String name) throws Exception {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 255) / 255f, 0.5f, 0.85f)));
        g.fillRect(0, 0, 48, 48);
        g.setColor(Color.WHITE);
        g.fillOval(12, 8, 24, 24);
        g.fillRect(8, 34, 32, 14);
        g.dispose();
        ImageIO.write(img, "png", f);
        f.deleteOnExit();
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<String, String>();
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) session.parseBody(files);
            String path = session.getUri().replaceFirst("^/+", "");
            if (path.startsWith("uploads/")) return file(path.substring(8));
            Map<String, String> p = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                p.put(e.getKey(), e.getValue().isEmpty() || e.getValue().get(0) == null ? "" : e.getValue().get(0).trim());
            }
            for (Map.Entry<String, String> f : new ArrayList<Map.Entry<String, String>>(files.entrySet())) {
                if (!empty(p.get(f.getKey()))) continue;
                // NanoHTTPD stores every part with a Content-Type (OkHttp's text parts too) as a file: a part without file name is a field.
                p.put(f.getKey(), !new File(f.getValue()).isFile() ? "" : new String(Files.readAllBytes(Paths.get(f.getValue())), StandardCharsets.UTF_8).trim());
                files.remove(f.getKey());
            }
            JsonObject answer;
            synchronized (this) {
                answer = handle(path, p, files);
            }
            if (answer == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such endpoint: " + path);
            return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(answer));
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private Response file(String name) throws Exception {
        File f = new File(uploads, name);
        if (name.contains("..") || !f.isFile()) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
        return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(f), f.length());
    }

    private JsonObject handle(String path, Map<String, String> p, Map<String, String> files) throws Exception {
        switch (path) {
            case "staff/login": return login(p);
            case "staff/register": return register(p);
            case "staff/forgotpassword": return forgotPassword(p);
            case "employeetracking/getbookExpenceList": return bookedExpenses(p);
            case "staff/getStaffProfileListVer1": return profileVer1(p);
        }
        if (!SESSION_CALLS.contains(path)) return null;
        JsonObject me = staff(sessions.get(p.get("staffSessionID")));
        if (me == null) return fail("Session Expired");
        String id = s(me, "id");
        LocalDate from, till;
        switch (path) {
            case "staff/logout":
                sessions.remove(p.get("staffSessionID"));
                return ok(null);
            case "staff/changepassword":
                if (!s(me, "password").equals(p.get("oldpwd"))) return fail("Old password is incorrect");
                if (empty(p.get("newpwd"))) return fail("New password is empty");
                me.addProperty("password", p.get("newpwd"));
                return ok(null);
            case "login/getMenuList":
                JsonArray menu = new JsonArray();
                int n = 1;
                for (JsonElement m : me.getAsJsonArray("menus")) {
                    menu.add(o("id", String.valueOf(n), "postionID", String.valueOf(n++), "menuName", m.getAsString(), "isAdd", "1", "isDelete", "0"));
                }
                return ok(menu);
            case "attendance/addBiologDefaults":
                JsonObject d = ok(null);
                d.addProperty("typeID", me.get("typeID").getAsInt());
                return d;
            case "attendance/addBiolog":
                return addBiolog(me, p, files);
            case "tracking/isReachedGeofence":
                return geofence(p);
            case "tracking/addTrackingData":
                JsonObject fix = o("staffID", id, "date", fmt(today()), "time", LocalTime.now().withNano(0).toString());
                for (String k : new String[]{"latitude", "longitude", "location", "landmark", "pincode", "batteryLevel"}) fix.addProperty(k, v(p, k));
                arr("tracking").add(fix);
                return ok(null);
            case "attendance/getBioLogList":
                return bioLogList(me, date(p.get("datefromStr")), date(p.get("datetillStr")));
            case "staff/getStaffProfileList":
                return ok(one(profile(me)));
            case "attendance/getAttendanceRegisterList":
                from = date(p.get("attendanceFromDt"));
                till = date(p.get("attendanceTillDt"));
                JsonArray att = new JsonArray();
                for (JsonObject a : attendance(id, from, till)) {
                    if (!status(a, p.get("approvalStatusID"))) continue;
                    JsonObject r = o("staffID", id, "refdt", s(a, "refdt"), "intime", t12(s(a, "intime")), "outtime", t12(s(a, "outtime")),
                            "session1", s(a, "session1"), "session2", s(a, "session2"), "approvalStatusID", s(a, "statusID"), "status", statusName(s(a, "statusID")));
                    att.add(r);
                }
                return ok(att);
            case "attendance/getPermissionRegisterList":
                JsonArray perm = new JsonArray();
                for (JsonObject a : rows("permissions", id, "refdt", date(p.get("permissionFromDt")), date(p.get("permissionTillDt")))) {
                    if (!status(a, p.get("approvalStatusID")) || !(empty(p.get("permissionTypeID")) || p.get("permissionTypeID").equals(s(a, "permissionTypeID")))) continue;
                    perm.add(o("id", s(a, "id"), "staffID", id, "refdt", s(a, "refdt"), "intime", t12(s(a, "intime")), "outtime", t12(s(a, "outtime")),
                            "duration", duration(minutes(s(a, "outtime")) - minutes(s(a, "intime"))), "permissionTypeID", s(a, "permissionTypeID"),
                            "permissionType", s(a, "permissionType"), "approvalStatusID", s(a, "statusID"), "status", statusName(s(a, "statusID"))));
                }
                return ok(perm);
            case "attendance/getOTRegisterList":
                JsonArray ots = new JsonArray();
                for (JsonObject a : rows("ot", id, "refdt", date(p.get("otFromDt")), date(p.get("otTillDt")))) {
                    if (!status(a, p.get("approvalStatusID"))) continue;
                    int mins = minutes(s(a, "outtime")) - minutes(s(a, "intime"));
                    ots.add(o("id", s(a, "id"), "staffID", id, "refdt", s(a, "refdt"), "intime", t12(s(a, "intime")), "outtime", t12(s(a, "outtime")),
                            "duration", duration(mins), "perhramt", s(a, "perhramt"), "amt", num(mins / 60.0 * dbl(s(a, "perhramt"))),
                            "approvalStatusID", s(a, "statusID"), "status", statusName(s(a, "statusID"))));
                }
                return ok(ots);
            case "salary/getPayslipList":
                return payslips(me, p);
            case "salary/getLoanPaymentList":
                return loans(me, date(p.get("dateFrom")), date(p.get("dateTill")), p.get("statusID"));
            case "attendance/shiftRoasterSubmitAction":
                from = date(p.get("dateFrom"));
                till = date(p.get("dateTill"));
                JsonArray roster = new JsonArray();
                for (LocalDate x = from == null ? today() : from; till != null && !x.isAfter(till) && roster.size() < 400; x = x.plusDays(1)) {
                    JsonObject sh = shiftOn(id, x);
                    if (sh != null) roster.add(o("staffID", id, "shiftdt", fmt(x), "shiftID", s(sh, "id"),
                            "shift", s(sh, "name") + " (" + t12(s(sh, "start")) + " - " + t12(s(sh, "end")) + ")"));
                }
                return ok(roster);
            case "staff/getStaffMemoList":
                JsonArray memos = new JsonArray();
                for (JsonObject m : rows("memos", id, "refdt", date(p.get("dateFrom")), date(p.get("dateTill")))) {
                    JsonObject r = m.deepCopy();
                    r.addProperty("name", s(me, "name"));
                    r.addProperty("code", s(me, "code"));
                    r.addProperty("dept", s(me, "department"));
                    r.addProperty("branch", s(me, "branch"));
                    memos.add(r);
                }
                return ok(memos);
            case "salary/getLoanRequestList":
                return loanRequests(me, p);
            case "salary/addLoanRequest":
                if (empty(p.get("amt")) || empty(p.get("reqDt")) || dbl(p.get("amt")) <= 0 || date(p.get("reqDt")) == null) return fail("Please fill required fields");
                JsonObject req = find("loanRequests", p.get("requestID"), id);
                if (req == null) {
                    req = o("id", String.valueOf(++seq), "staffID", id, "statusID", "1");
                    arr("loanRequests").add(req);
                }
                req.addProperty("reqdt", fmt(date(p.get("reqDt"))));
                req.addProperty("amt", p.get("amt"));
                req.addProperty("remarks", v(p, "remarks"));
                return ok(null);
            case "attendance/getLeaveRequestRegisterList":
                return leaveRequests(me, p);
            case "attendance/addLeaveRequest":
                return addLeaveRequest(me, p);
            case "master/getList":
                JsonArray types = new JsonArray();
                for (JsonObject t : list("leaveTypes")) {
                    types.add(o("id", s(t, "id"), "name", s(t, "name"), "allowedDays", s(t, "allowedDays")));
                }
                return ok(types);
            case "attendance/getLeaveBalance":
                JsonObject type = null;
                for (JsonObject t : list("leaveTypes")) if (s(t, "id").equals(p.get("leaveTypeID"))) type = t;
                if (type == null) return fail("Unknown leave type");
                double taken = 0;
                for (JsonObject l : list("leaveRequests")) {
                    if (id.equals(s(l, "staffID")) && s(l, "leaveTypeID").equals(s(type, "id")) && "2".equals(s(l, "statusID"))
                            && date(s(l, "dateFrom")).getYear() == today().getYear()) taken += leaveDays(l);
                }
                double allowed = dbl(s(type, "allowedDays"));
                JsonObject bal = ok(new JsonPrimitive(num(allowed - taken)));
                bal.addProperty("allowed", num(allowed));
                bal.addProperty("taken", num(taken));
                return bal;
            case "report/getTimeSheetReport":
                return timesheet(me, date(p.get("dateFrom")), date(p.get("dateTill")));
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject login(Map<String, String> p) {
        JsonObject st = byMobile(p.get("username"));
        if (st == null || empty(s(st, "password")) || !s(st, "password").equals(p.get("password"))) return fail("Invalid mobile number or password");
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, s(st, "id"));
        JsonObject company = db.getAsJsonObject("company").deepCopy();
        company.remove("geofences");
        JsonObject staff = profile(st);
        staff.addProperty("deviceID", v(p, "deviceID"));
        staff.addProperty("deviceName", v(p, "deviceName"));
        return ok(o("sessionID", sid, "company", one(company), "staff", one(staff)));
    }

    private JsonObject register(Map<String, String> p) {
        String mobile = v(p, "mobile");
        if ("1".equals(p.get("typeID"))) {
            if (!mobile.matches("\\d{10}")) return fail("Please enter a valid mobile number");
            if (byMobile(mobile) == null) {
                String id = String.valueOf(++seq);
                JsonObject st = o("id", id, "code", "EMP" + id, "name", "New Staff " + mobile.substring(6), "mobile", mobile, "password", "",
                        "roleID", "0", "branch", "Chennai", "department", "", "designation", "Staff", "dob", "", "doj", fmt(today()),
                        "email", "", "imagePath", "", "gender", "", "bloodgroup", "", "fathername", "", "mothername", "", "marriedstatus", "",
                        "address1", "", "address2", "", "aadhar", "", "pan", "", "bank", "", "bankbranch", "", "accno", "", "ifsc", "", "dwenrollnumber", "");
                st.addProperty("typeID", 1);
                JsonArray menus = new JsonArray();
                for (String m : new String[]{"My Profile", "Leave Request", "Timesheet", "Change Password", "Logout"}) menus.add(m);
                st.add("menus", menus);
                arr("staff").add(st);
                arr("shiftRoster").add(o("staffID", id, "shiftID", "1", "effective", fmt(today())));
            }
            String otp = String.valueOf(1000 + random.nextInt(9000));
            otps.put(mobile, otp);
            smsTo(mobile, "OTP " + otp);
            return ok(null);
        }
        if ("2".equals(p.get("typeID"))) {
            JsonObject st = byMobile(mobile);
            if (st == null || !otps.containsKey(mobile) || !otps.get(mobile).equals(p.get("otp"))) return fail("Invalid OTP");
            if (empty(p.get("pwd"))) return fail("Password is empty");
            otps.remove(mobile);
            st.addProperty("password", p.get("pwd"));
            return ok(null);
        }
        return fail("Unknown typeID");
    }

    private JsonObject forgotPassword(Map<String, String> p) {
        JsonObject st = byMobile(p.get("mobno"));
        if (st == null) return fail("Mobile number is not registered");
        String pwd = String.valueOf(100000 + random.nextInt(900000));
        st.addProperty("password", pwd);
        smsTo(s(st, "mobile"), "New password " + pwd);
        return ok(null);
    }

    private void smsTo(String mobile, String text) {
        String line = "SMS to " + mobile + ": " + text;
        sms.add(line);
        System.out.println(line);
    }

    private JsonObject profile(JsonObject st) {
        JsonObject r = st.deepCopy();
        r.remove("password");
        r.remove("menus");
        r.addProperty("typeID", s(st, "typeID"));
        r.addProperty("staffname", s(st, "name"));
        r.addProperty("staffcode", s(st, "code"));
        r.addProperty("mob", s(st, "mobile"));
        r.addProperty("companyID", s(db.getAsJsonObject("company"), "id"));
        LocalDate dob = date(s(st, "dob"));
        r.addProperty("age", dob == null ? "" : String.valueOf(Period.between(dob, today()).getYears()));
        return r;
    }

    private JsonObject profileVer1(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject st : list("staff")) {
            if ((empty(p.get("staffID")) || p.get("staffID").equals(s(st, "id")))
                    && (empty(p.get("branchID")) || p.get("branchID").equalsIgnoreCase(s(st, "branch")))
                    && (empty(p.get("departmentID")) || p.get("departmentID").equalsIgnoreCase(s(st, "department")))) out.add(profile(st));
        }
        return ok(out);
    }

    private JsonObject bookedExpenses(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject e : list("bookedExpenses")) {
            if (s(e, "companyID").equals(p.get("userIdStr")) && s(e, "staffID").equals(p.get("staffIdStr"))) out.add(e);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- punches

    private JsonObject addBiolog(JsonObject me, Map<String, String> p, Map<String, String> files) throws Exception {
        String docPath = "";
        String tmp = files.containsKey("document") ? files.get("document") : files.isEmpty() ? null : files.values().iterator().next();
        if (tmp != null) {
            String name = files.containsKey("document") ? v(p, "document") : "";
            String ext = name.matches(".*\\.[A-Za-z0-9]{1,5}$") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
            String stored = (++seq) + ext;
            File dest = new File(uploads, stored);
            Files.copy(Paths.get(tmp), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            dest.deleteOnExit();
            docPath = "/uploads/" + stored;
        }
        int type = me.get("typeID").getAsInt();
        if (type == 0) return fail("Punch is not enabled for this staff");
        if ((type == 3 || type == 4) && docPath.isEmpty()) return fail("Please attach a document");
        if ((type == 2 || type == 3) && (empty(p.get("latitude")) || empty(p.get("longitude")))) return fail("Location is required");
        JsonObject punch = o("id", String.valueOf(++seq), "staffID", s(me, "id"), "date", fmt(today()),
                "time", LocalTime.now().withSecond(0).withNano(0).toString(), "isOut", "1".equals(p.get("isOut")) ? "1" : "0",
                "typeID", String.valueOf(type), "address", v(p, "address"), "latitude", v(p, "latitude"), "longitude", v(p, "longitude"),
                "batteryLife", v(p, "batteryLife"), "isGeofenceInvalid", "1".equals(p.get("isGeofenceInvalid")) ? "1" : "0", "docPath", docPath);
        arr("punches").add(punch);
        JsonObject r = ok(null);
        r.addProperty("docPath", docPath);
        return r;
    }

    private JsonObject geofence(Map<String, String> p) {
        double lat = dbl(p.get("latitude")), lng = dbl(p.get("longitude"));
        JsonArray rows = new JsonArray();
        boolean inside = false;
        for (JsonElement e : db.getAsJsonObject("company").getAsJsonArray("geofences")) {
            JsonObject g = e.getAsJsonObject();
            double dist = haversine(lat, lng, g.get("lat").getAsDouble(), g.get("lng").getAsDouble());
            if (dist <= g.get("radius").getAsDouble()) inside = true;
            rows.add(o("geofenceid", s(g, "id"), "geofencename", s(g, "name"), "distanceInMeters", String.format(Locale.ROOT, "%.1f", dist),
                    "radius", s(g, "radius")));
        }
        JsonObject r = inside ? ok(rows) : fail("Not inside any geofence of the company");
        r.add("data", rows);
        return r;
    }

    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private JsonObject bioLogList(JsonObject me, LocalDate from, LocalDate till) {
        List<JsonObject> punches = rows("punches", s(me, "id"), "date", from, till);
        JsonArray out = new JsonArray();
        if (!punches.isEmpty()) {
            JsonArray data = new JsonArray();
            for (JsonObject x : punches) {
                data.add(o("id", s(x, "id"), "date", s(x, "date"), "time", t12(s(x, "time")), "isOut", s(x, "isOut"),
                        "punchType", "1".equals(s(x, "isOut")) ? "Out" : "In", "address", s(x, "address"), "latitude", s(x, "latitude"),
                        "longitude", s(x, "longitude"), "batteryLife", s(x, "batteryLife"), "docPath", s(x, "docPath")));
            }
            JsonObject g = o("staffID", s(me, "id"), "code", s(me, "code"), "name", s(me, "name"));
            averages(derived(s(me, "id"), punches, null), g, "avgHour");
            g.add("data", data);
            out.add(g);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- attendance

    private void expandAttendance() {
        for (JsonObject g : list("attendanceRanges")) {
            String id = s(g, "staffID");
            for (LocalDate d = date(s(g, "from")); !d.isAfter(date(s(g, "till"))); d = d.plusDays(1)) {
                if (d.getDayOfWeek() == DayOfWeek.SUNDAY || !rows("attendance", id, "refdt", d, d).isEmpty()) continue;
                int j = (int) Math.floorMod(d.toEpochDay() * 7, 13L) - 4;
                JsonObject a = o("staffID", id, "refdt", fmt(d), "intime", hm(minutes(s(g, "intime")) + j), "outtime", hm(minutes(s(g, "outtime")) + 2 * j - 3),
                        "lunchInTime", s(g, "lunchInTime"), "lunchOutTime", s(g, "lunchOutTime"), "session1", "Present", "session2", "Present", "statusID", "2");
                for (JsonObject l : list("leaveRequests")) {
                    if (!id.equals(s(l, "staffID")) || !"2".equals(s(l, "statusID")) || d.isBefore(date(s(l, "dateFrom"))) || d.isAfter(date(s(l, "dateTill")))) continue;
                    boolean firstHalfWorked = d.equals(date(s(l, "dateFrom"))) && evening(s(l, "fromSession"));
                    boolean secondHalfWorked = d.equals(date(s(l, "dateTill"))) && morning(s(l, "tillSession"));
                    a.addProperty("session1", firstHalfWorked ? "Present" : "Leave");
                    a.addProperty("session2", secondHalfWorked ? "Present" : "Leave");
                    a.addProperty("intime", firstHalfWorked ? s(a, "intime") : "");
                    a.addProperty("outtime", secondHalfWorked ? s(a, "outtime") : "");
                    a.addProperty("lunchInTime", "");
                    a.addProperty("lunchOutTime", "");
                    a.addProperty("leaveTypeID", s(l, "leaveTypeID"));
                }
                arr("attendance").add(a);
            }
        }
    }

    /** Stored attendance rows of the staff in the range, plus rows derived from punches of days without one. */
    private List<JsonObject> attendance(String id, LocalDate from, LocalDate till) {
        List<JsonObject> out = rows("attendance", id, "refdt", from, till);
        List<String> have = new ArrayList<String>();
        for (JsonObject a : out) have.add(s(a, "refdt"));
        out.addAll(derived(id, rows("punches", id, "date", from, till), have));
        sortBy(out, "refdt");
        return out;
    }

    private List<JsonObject> derived(String id, List<JsonObject> punches, List<String> skip) {
        Map<String, List<JsonObject>> byDay = new HashMap<String, List<JsonObject>>();
        for (JsonObject x : punches) {
            if (skip != null && skip.contains(s(x, "date"))) continue;
            if (!byDay.containsKey(s(x, "date"))) byDay.put(s(x, "date"), new ArrayList<JsonObject>());
            byDay.get(s(x, "date")).add(x);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
            String in = "", out1 = "", lunchIn = "", lunchOut = "";
            for (JsonObject x : e.getValue()) {
                boolean isOut = "1".equals(s(x, "isOut"));
                if (!isOut && in.isEmpty()) in = s(x, "time");
                else if (!isOut && lunchIn.isEmpty() && !out1.isEmpty()) { lunchIn = out1; lunchOut = s(x, "time"); }
                if (isOut) out1 = s(x, "time");
            }
            if (!out1.isEmpty() && minutes(out1) < minutes(in)) out1 = "";
            out.add(o("staffID", id, "refdt", e.getKey(), "intime", in, "outtime", out1, "lunchInTime", lunchIn, "lunchOutTime", lunchOut,
                    "session1", in.isEmpty() ? "" : "Present", "session2", out1.isEmpty() ? "" : "Present", "statusID", "1"));
        }
        return out;
    }

    /** Puts avgInTime, avgOutTime, the average hours (under hoursKey) and totalHours of the days' rows into g. */
    private void averages(List<JsonObject> days, JsonObject g, String hoursKey) {
        int in = 0, out = 0, worked = 0, nIn = 0, nOut = 0, nBoth = 0;
        for (JsonObject a : days) {
            boolean hasIn = !s(a, "intime").isEmpty(), hasOut = !s(a, "outtime").isEmpty();
            if (hasIn) { in += minutes(s(a, "intime")); nIn++; }
            if (hasOut) { out += minutes(s(a, "outtime")); nOut++; }
            if (hasIn && hasOut) {
                worked += minutes(s(a, "outtime")) - minutes(s(a, "intime"));
                if (!s(a, "lunchInTime").isEmpty() && !s(a, "lunchOutTime").isEmpty()) worked -= minutes(s(a, "lunchOutTime")) - minutes(s(a, "lunchInTime"));
                nBoth++;
            }
        }
        g.addProperty("avgInTime", nIn == 0 ? "" : t12(hm(in / nIn)));
        g.addProperty("avgOutTime", nOut == 0 ? "" : t12(hm(out / nOut)));
        g.addProperty(hoursKey, nBoth == 0 ? "00:00" : duration(worked / nBoth));
        g.addProperty("totalHours", duration(worked));
    }

    private JsonObject timesheet(JsonObject me, LocalDate from, LocalDate till) {
        String id = s(me, "id");
        List<JsonObject> days = attendance(id, from, till);
        JsonArray out = new JsonArray();
        if (days.isEmpty()) return ok(out);
        double present = 0, leave = 0, absent = 0, cl = 0;
        int late = 0, early = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject a : days) {
            for (String k : new String[]{"session1", "session2"}) {
                if ("Present".equals(s(a, k))) present += 0.5;
                else if ("Leave".equals(s(a, k))) { leave += 0.5; if ("1".equals(s(a, "leaveTypeID"))) cl += 0.5; }
                else if ("Absent".equals(s(a, k))) absent += 0.5;
            }
            JsonObject sh = shiftOn(id, date(s(a, "refdt")));
            List<String> details = new ArrayList<String>();
            if (!s(a, "session1").isEmpty()) details.add(s(a, "session1").equals(s(a, "session2")) ? s(a, "session1") : s(a, "session1") + " / " + s(a, "session2"));
            if (sh != null && !s(a, "intime").isEmpty() && minutes(s(a, "intime")) > minutes(s(sh, "start")) + 5) { late++; details.add("Late coming"); }
            if (sh != null && !s(a, "outtime").isEmpty() && minutes(s(a, "outtime")) < minutes(s(sh, "end"))) { early++; details.add("Early going"); }
            rows.add(o("date", s(a, "refdt"), "intime", t12(s(a, "intime")), "outtime", t12(s(a, "outtime")), "lunchInTime", t12(s(a, "lunchInTime")),
                    "lunchOutTime", t12(s(a, "lunchOutTime")), "details", join(details)));
        }
        int weekoff = 0;
        LocalDate start = from == null ? date(s(days.get(0), "refdt")) : from, end = till == null ? today() : till;
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) if (d.getDayOfWeek() == DayOfWeek.SUNDAY) weekoff++;
        int otMins = 0;
        double otAmt = 0;
        for (JsonObject x : rows("ot", id, "refdt", from, till)) {
            if (!"2".equals(s(x, "statusID"))) continue;
            int m = minutes(s(x, "outtime")) - minutes(s(x, "intime"));
            otMins += m;
            otAmt += m / 60.0 * dbl(s(x, "perhramt"));
        }
        int permissions = 0;
        for (JsonObject x : rows("permissions", id, "refdt", from, till)) if ("2".equals(s(x, "statusID"))) permissions++;
        JsonObject g = o("staffID", id, "code", s(me, "code"), "name", s(me, "name"), "period", fmt(start) + " - " + fmt(end),
                "present", num(present), "leavewithwage", num(leave), "leavewithoutwage", num(absent), "lop", num(absent), "cl", num(cl),
                "holiday", "0", "holidayworked", "0", "coff", "0", "od", "0", "weekoff", String.valueOf(weekoff),
                "lateCount", String.valueOf(late), "earlyCount", String.valueOf(early), "breakCount", String.valueOf(permissions),
                "othours", duration(otMins), "otamount", num(otAmt));
        averages(days, g, "avgHours");
        g.add("dataList", rows);
        out.add(g);
        return ok(out);
    }

    private JsonObject shiftOn(String staffID, LocalDate d) {
        JsonObject best = null;
        for (JsonObject r : list("shiftRoster")) {
            if (staffID.equals(s(r, "staffID")) && !date(s(r, "effective")).isAfter(d)
                    && (best == null || !date(s(r, "effective")).isBefore(date(s(best, "effective"))))) best = r;
        }
        if (best == null) return null;
        for (JsonObject sh : list("shifts")) if (s(sh, "id").equals(s(best, "shiftID"))) return sh;
        return null;
    }

    // ---------------------------------------------------------------- salary, loans, leave

    private JsonObject payslips(JsonObject me, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject ps : list("payslips")) {
            if (!s(me, "id").equals(s(ps, "staffID")) || !sameNumber(p.get("month"), s(ps, "month")) || !sameNumber(p.get("year"), s(ps, "year"))) continue;
            double cr = 0, dr = 0;
            for (JsonElement e : ps.getAsJsonArray("allowances")) cr += dbl(s(e.getAsJsonObject(), "earned"));
            for (JsonElement e : ps.getAsJsonArray("deductions")) dr += dbl(s(e.getAsJsonObject(), "earned"));
            JsonObject r = ps.deepCopy();
            int month = Integer.parseInt(s(ps, "month"));
            r.addProperty("monthName", Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            r.addProperty("name", s(me, "name"));
            r.addProperty("code", s(me, "code"));
            for (String k : new String[]{"bank", "bankbranch", "accno", "ifsc", "department", "designation", "branch"}) r.addProperty(k, s(me, k));
            r.addProperty("grosscr", num(cr));
            r.addProperty("grossdr", num(dr));
            r.addProperty("netpay", num(cr - dr));
            out.add(r);
        }
        return ok(out);
    }

    private JsonObject loans(JsonObject me, LocalDate from, LocalDate till, String statusID) {
        JsonArray list = new JsonArray();
        double total = 0, paid = 0;
        for (JsonObject l : list("loans")) {
            if (!s(me, "id").equals(s(l, "staffID"))) continue;
            double repaid = 0;
            JsonArray schedule = new JsonArray();
            for (JsonElement e : l.getAsJsonArray("schedule")) {
                JsonObject sc = e.getAsJsonObject();
                for (JsonElement x : sc.getAsJsonArray("paidList")) repaid += dbl(s(x.getAsJsonObject(), "repaidAmt"));
                schedule.add(o("scheduleID", s(sc, "id"), "month", Month.of(Integer.parseInt(s(sc, "month"))).getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                        "year", s(sc, "year"), "dueamt", s(sc, "dueamt"), "paidList", sc.get("paidList")));
            }
            double amt = dbl(s(l, "loanAmt")), balance = amt - repaid;
            LocalDate dt = date(s(l, "loanDt"));
            if (till != null && dt.isAfter(till) || from != null && dt.isBefore(from) && balance <= 0) continue;
            if ("1".equals(statusID) && balance <= 0 || "2".equals(statusID) && balance > 0) continue;
            total += amt;
            paid += repaid;
            list.add(o("loanID", s(l, "id"), "loanNo", s(l, "loanNo"), "loanDt", s(l, "loanDt"), "loanAmt", num(amt), "loanRePaid", num(repaid),
                    "loanBal", num(balance), "loanInstallment", s(l, "loanInstallment"), "status", balance > 0 ? "Active" : "Closed", "scheduleList", schedule));
        }
        return ok(one(o("totalLoan", num(total), "totalLoanPaid", num(paid), "totalLoanBal", num(total - paid), "loanList", list)));
    }

    private JsonObject loanRequests(JsonObject me, Map<String, String> p) {
        JsonObject totals = loans(me, null, null, "").getAsJsonArray("data").get(0).getAsJsonObject();
        JsonArray out = new JsonArray();
        for (JsonObject r : rows("loanRequests", s(me, "id"), "reqdt", date(p.get("dateFrom")), date(p.get("dateTill")))) {
            if (!status(r, p.get("statusID"))) continue;
            JsonObject x = r.deepCopy();
            x.addProperty("status", statusName(s(r, "statusID")));
            x.addProperty("totalLoanAmt", s(totals, "totalLoan"));
            x.addProperty("totalRepaidAmt", s(totals, "totalLoanPaid"));
            x.addProperty("totalBal", s(totals, "totalLoanBal"));
            out.add(x);
        }
        return ok(out);
    }

    private JsonObject leaveRequests(JsonObject me, Map<String, String> p) {
        LocalDate from = date(p.get("dateFrom")), till = date(p.get("dateTill"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject l : list("leaveRequests")) {
            boolean requested = inRange(date(s(l, "refdt")), from, till);
            boolean overlaps = (till == null || !date(s(l, "dateFrom")).isAfter(till)) && (from == null || !date(s(l, "dateTill")).isBefore(from));
            if (s(me, "id").equals(s(l, "staffID")) && (requested || overlaps) && status(l, p.get("statusID"))
                    && (empty(p.get("leaveTypeID")) || "0".equals(p.get("leaveTypeID")) || p.get("leaveTypeID").equals(s(l, "leaveTypeID")))) found.add(l);
        }
        sortBy(found, "refdt");
        JsonArray out = new JsonArray();
        for (JsonObject l : found) {
            String type = "";
            for (JsonObject t : list("leaveTypes")) if (s(t, "id").equals(s(l, "leaveTypeID"))) type = s(t, "name");
            out.add(o("id", s(l, "id"), "leaveRequestID", s(l, "id"), "staffID", s(l, "staffID"), "name", s(me, "name"), "refdt", s(l, "refdt"),
                    "dateFrom", s(l, "dateFrom"), "dateTill", s(l, "dateTill"),
                    "mfrom", morning(s(l, "fromSession")) ? "1" : "0", "efrom", evening(s(l, "fromSession")) ? "1" : "0",
                    "mtill", morning(s(l, "tillSession")) ? "1" : "0", "etill", evening(s(l, "tillSession")) ? "1" : "0",
                    "leaveTypeID", s(l, "leaveTypeID"), "leaveType", type, "reason", s(l, "reason"), "days", num(leaveDays(l)),
                    "statusID", s(l, "statusID"), "status", statusName(s(l, "statusID"))));
        }
        return ok(out);
    }

    private JsonObject addLeaveRequest(JsonObject me, Map<String, String> p) {
        LocalDate from = date(p.get("fromDt")), till = date(p.get("tillDt"));
        if (from == null || till == null || empty(p.get("leaveTypeID")) || empty(p.get("reason"))) return fail("Please fill required fields");
        if (till.isBefore(from)) return fail("Till date is before from date");
        boolean knownType = false;
        for (JsonObject t : list("leaveTypes")) knownType |= s(t, "id").equals(p.get("leaveTypeID"));
        if (!knownType) return fail("Unknown leave type");
        JsonObject l = find("leaveRequests", p.get("leaveRequestID"), s(me, "id"));
        if (l == null) {
            l = o("id", String.valueOf(++seq), "staffID", s(me, "id"), "statusID", "1");
            arr("leaveRequests").add(l);
        }
        l.addProperty("refdt", fmt(date(p.get("refDt")) == null ? today() : date(p.get("refDt"))));
        l.addProperty("dateFrom", fmt(from));
        l.addProperty("dateTill", fmt(till));
        l.addProperty("fromSession", v(p, "fromSession"));
        l.addProperty("tillSession", v(p, "tillSession"));
        l.addProperty("leaveTypeID", p.get("leaveTypeID"));
        l.addProperty("reason", p.get("reason"));
        return ok(null);
    }

    /** Days of a leave request: whole days from..till, less half a day for a start in the evening or an end in the morning. */
    private double leaveDays(JsonObject l) {
        double days = date(s(l, "dateTill")).toEpochDay() - date(s(l, "dateFrom")).toEpochDay() + 1;
        if (evening(s(l, "fromSession"))) days -= 0.5;
        if (morning(s(l, "tillSession"))) days -= 0.5;
        return Math.max(days, 0.5);
    }

    private static boolean morning(String session) {
        return "1".equals(session) || "morning".equalsIgnoreCase(session) || "forenoon".equalsIgnoreCase(session);
    }

    private static boolean evening(String session) {
        return "2".equals(session) || "evening".equalsIgnoreCase(session) || "afternoon".equalsIgnoreCase(session);
    }

    // ---------------------------------------------------------------- data helpers

    /** Replaces day offsets (keys ending in "Day") by dd/MM/yyyy dates and "monthOffset" by month and year. */
    private void offsets(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) offsets(x);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : new ArrayList<Map.Entry<String, JsonElement>>(o.entrySet())) {
                String k = en.getKey();
                JsonElement v = en.getValue();
                boolean number = v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber();
                if (number && k.endsWith("Day")) {
                    o.remove(k);
                    o.addProperty(k.substring(0, k.length() - 3), fmt(loadDay.plusDays(v.getAsInt())));
                } else if (number && k.equals("monthOffset")) {
                    LocalDate m = loadDay.plusMonths(v.getAsInt());
                    o.remove(k);
                    o.addProperty("month", String.valueOf(m.getMonthValue()));
                    o.addProperty("year", String.valueOf(m.getYear()));
                } else {
                    offsets(v);
                }
            }
        }
    }

    private JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : arr(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Rows of the table that belong to the staff and whose dateKey lies in the range (a null bound is open), by date. */
    private List<JsonObject> rows(String table, String staffID, String dateKey, LocalDate from, LocalDate till) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : list(table)) if (staffID.equals(s(r, "staffID")) && inRange(date(s(r, dateKey)), from, till)) out.add(r);
        sortBy(out, dateKey);
        return out;
    }

    private void sortBy(List<JsonObject> rows, final String dateKey) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int c = date(s(a, dateKey)).compareTo(date(s(b, dateKey)));
                return c != 0 ? c : Integer.compare(minutes(s(a, "time")), minutes(s(b, "time")));
            }
        });
    }

    private JsonObject find(String table, String id, String staffID) {
        for (JsonObject r : list(table)) if (s(r, "id").equals(id) && s(r, "staffID").equals(staffID)) return r;
        return null;
    }

    private JsonObject staff(String id) {
        if (id == null) return null;
        for (JsonObject st : list("staff")) if (s(st, "id").equals(id)) return st;
        return null;
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject st : list("staff")) if (s(st, "mobile").equals(mobile == null ? null : mobile.trim())) return st;
        return null;
    }

    private LocalDate today() {
        return LocalDate.now();
    }

    /** "All" comes as "", "0" or "-1": no filter. */
    private static boolean status(JsonObject row, String statusID) {
        return empty(statusID) || "0".equals(statusID) || "-1".equals(statusID) || statusID.equals(s(row, "statusID"));
    }

    private static String statusName(String statusID) {
        return "1".equals(statusID) ? "Pending" : "2".equals(statusID) ? "Approved" : "3".equals(statusID) ? "Rejected" : "";
    }

    private static boolean sameNumber(String asked, String have) {
        try {
            return empty(asked) || Integer.parseInt(asked.trim()) == Integer.parseInt(have);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private JsonObject ok(JsonElement data) {
        JsonObject r = o("status", true, "error_msg", "");
        if (data != null) r.add("data", data);
        return r;
    }

    private JsonObject fail(String msg) {
        return o("status", false, "error_msg", msg);
    }

    private JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return r;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String v(Map<String, String> p, String k) {
        return p.get(k) == null ? "" : p.get(k);
    }

    private static boolean empty(String x) {
        return x == null || x.trim().isEmpty();
    }

    private static double dbl(String x) {
        try {
            return Double.parseDouble(x.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d).replaceAll("0$", "");
    }

    private static LocalDate date(String x) {
        try {
            return LocalDate.parse(x.trim(), IN);
        } catch (Exception e) {
            return null;
        }
    }

    private static String fmt(LocalDate d) {
        return d.format(OUT);
    }

    private static boolean inRange(LocalDate d, LocalDate from, LocalDate till) {
        return d != null && (from == null || !d.isBefore(from)) && (till == null || !d.isAfter(till));
    }

    /** Minutes of the day of "HH:mm" (also "hh:mm am/pm"); -1 when empty. */
    private static int minutes(String t) {
        if (empty(t)) return -1;
        String x = t.trim().toLowerCase(Locale.ROOT);
        String[] hm = x.replaceAll("[^0-9:]", "").split(":");
        int h = Integer.parseInt(hm[0]) % (x.contains("m") ? 12 : 24), m = hm.length > 1 ? Integer.parseInt(hm[1]) : 0;
        return (x.contains("pm") ? h + 12 : h) * 60 + m;
    }

    private static String hm(int minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String t12(String hhmm) {
        return empty(hhmm) ? "" : LocalTime.of(minutes(hhmm) / 60, minutes(hhmm) % 60).format(T12);
    }

    private static String duration(int minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String join(List<String> parts) {
        StringBuilder b = new StringBuilder();
        for (String x : parts) b.append(b.length() == 0 ? "" : ", ").append(x);
        return b.toString();
    }
}
