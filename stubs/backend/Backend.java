// Stand-in for the app's backend, which can't be had here: a small working replacement on the
// JDK's HTTP server, in memory. It answers every /api/<name> path the app calls, whatever the host,
// by GET or POST (url-encoded or multipart), in the shapes the app's callers parse (a JSON array
// whose first object carries "result"), and the two map web services the app calls (place
// autocomplete and directions). Reference data ships beside it in backend-data.txt, with the
// seed jobs' delivery proof and signature pictures.
// Run alone: java -cp target/classes backend.Backend [port]. Tests: Backend.start(), which also sets
// the system property backend.url that network.ApiRequest reads.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses each request's query and body (url-encoded, or multipart with file parts kept apart) into
 * one parameter map, then answers it by the last path segment while holding this server's lock, so
 * the in-memory tables loaded from backend-data.txt at start change one request at a time. Replies
 * are lists or maps written out as JSON with every leaf quoted as a string, or stored upload bytes
 * for /public/assets/ paths. An unmatched path gives 404, and a RuntimeException while answering
 * gives 500 with result "0". New ids are the highest id already in the table plus one, and all
 * state lasts only while the server runs.
 */
public final class Backend implements HttpHandler {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    private static final DateTimeFormatter LONG_DAY = DateTimeFormatter.ofPattern("dd-MMMM-yyyy", Locale.ENGLISH);

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Random random = new Random();
    private final LocalDate today = LocalDate.now();
    private final HttpServer server;

    private Backend(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server on a free port and points the app's requests at it (backend.url). */
    public static Backend start() throws IOException {
        Backend backend = new Backend(0);
        System.setProperty(network.ApiRequest.Redirect.PROPERTY, "http://127.0.0.1:" + backend.port());
        network.ApiRequest.Redirect.install();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening on http://127.0.0.1:" + backend.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), boundary.group(1), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Object reply;
        int status = 200;
        synchronized (this) {
            try {
                reply = answer(exchange.getRequestURI().getPath(), params, files);
            } catch (RuntimeException e) {
                reply = reply("0", "Server error: " + e);
                status = 500;
            }
        }
        if (reply == null) {
            reply = map("error", "not found");
            status = 404;
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply : json(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String body, String boundary, Map<String, String> params, List<Map.Entry<String, byte[]>> files) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, split).contains("filename=")) {
                files.add(Map.entry(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private Object answer(String path, Map<String, String> p, List<Map.Entry<String, byte[]>> files) {
        // Unlike the Places autocomplete web service, this checks no key and returns no status
        // field. It gives at most five predictions whose description contains the input, ignoring
        // case, taken from the places table in table order, and an empty list for blank input.
        if (path.startsWith("/maps/api/place/autocomplete/")) {
            return autocomplete(p.getOrDefault("input", ""));
        }
        // The real Directions service answers a keyless request with status REQUEST_DENIED and an
        // error message beside the empty routes; here only the empty routes list comes back. When
        // a key is present, its value is not checked.
        if (path.startsWith("/maps/api/directions/")) {
            // as the map web service, a request without a key is denied
            return !p.containsKey("key") ? map("routes", new ArrayList<>()) : directions(p.getOrDefault("origin", ""), p.getOrDefault("destination", ""));
        }
        if (path.startsWith("/public/assets/")) {
            return uploads.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (!path.contains("/api/")) {
            return null;
        }
        Map<String, String> user = find("users", "user_id", p.get("user_id"));
        Map<String, String> job;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            // ---- users ----
            case "userRegisterAPI": {
                String phone = p.getOrDefault("user_number", "");
                if (!phone.matches("0\\d{10}")) {
                    return reply("0", "Invalid phone number", "msg", ": invalid phone number");
                }
                if (find("users", "user_phone", phone) != null) {
                    String taken = "You are already register with this number. Please login.";
                    return reply("1", taken, "msg", taken);
                }
                String otp = String.format("%04d", random.nextInt(10000));
                sms(phone, "Your verification code is " + otp);
                return reply("1", " to " + phone, "msg", " to " + phone, "OTP", otp);
            }
            case "addSignupData": {
                String phone = p.getOrDefault("phone", "");
                if (phone.isEmpty() || find("users", "user_phone", phone) != null) {
                    return reply("0", phone.isEmpty() ? "Phone number required" : "User already registered with this number");
                }
                user = map("user_id", nextId("users", "user_id"), "user_name", p.get("user_name"), "user_email", p.get("email"),
                        "user_phone", phone, "user_address", p.get("address"), "business_name", p.get("business_name"),
                        "user_type", p.get("user_type"), "password", String.format("%06d", random.nextInt(1000000)),
                        "is_number_verified", p.get("is_number_verified"));
                table("users").add(completeUser(user));
                sms(phone, "Your password is " + user.get("password"));
                return reply("1", "Registered Successfully", "user_id", user.get("user_id"), "userpass", user.get("password"));
            }
            case "loginapi":
                user = find("users", "user_phone", p.get("phone_no"));
                if (user == null || !user.get("password").equals(p.get("password"))) {
                    return reply("false", "Invalid Phone Number or Password");
                }
                return user.get("status").equals("1") ? session(user, "Login Successfully") : reply("false", "Your account is deactivated");
            case "getloginAfterSignUp":
                user = find("users", "user_phone", p.get("phone_no"));
                return user == null ? reply("false", "User not found") : session(user, "Login Successfully");
            case "forgetPasswordReset":
                user = find("users", "user_phone", p.get("phone"));
                if (user == null) {
                    return reply("0", "This phone number is not registered");
                }
                user.put("password", String.format("%06d", random.nextInt(1000000)));
                return reply("success", "Your password has been reset. Your new password is " + user.get("password"));
            case "userGetUserProfileDetail":
                return user == null ? reply("0", "User not found") : reply("1", "User Profile", user, "user_password", user.get("password"));
            case "checkUserPhoneAndEmail":
                for (Map<String, String> other : table("users")) {
                    if (!other.get("user_id").equals(p.get("user_id"))) {
                        if (!blank(p.get("lbr_email")) && other.get("user_email").equalsIgnoreCase(p.get("lbr_email"))) {
                            return reply("1", "", "msg", "This email is already in use");
                        }
                        if (!blank(p.get("lbr_contact_number")) && other.get("user_phone").equals(p.get("lbr_contact_number"))) {
                            return reply("2", "", "msg", "This phone number is already in use");
                        }
                    }
                }
                return reply("0", "", "msg", "Available");
            case "userUpdateProfileData":
                if (user == null) {
                    return reply("0", "User not found");
                }
                user.put("user_phone", p.getOrDefault("user_phone", user.get("user_phone")));
                user.put("user_email", p.getOrDefault("user_email", user.get("user_email")));
                for (Map.Entry<String, byte[]> file : files) {
                    user.put("user_image", store("user_" + user.get("user_id") + "_" + uploads.size() + ".jpg", file.getValue()));
                }
                return reply("1", "Profile Updated Successfully");
            case "userUpdatePasswordData":
                if (user == null || !user.get("password").equals(p.get("old_password"))) {
                    return reply("0", "Old password is incorrect");
                }
                if (!p.getOrDefault("new_password", "").equals(p.get("new_password_confirmed"))) {
                    return reply("0", "New passwords are not same");
                }
                user.put("password", p.get("new_password"));
                return reply("1", "Password Updated Successfully");
            case "userDeactiveAccount":
                if (user == null) {
                    return reply("0", "User not found");
                }
                user.put("status", "0");
                return reply("1", "Account Deactivated Successfully");
            case "userCashCollectionSettingUpdate":
                if (user == null) {
                    return reply("0", "User not found");
                }
                user.put("cash_collection_permission", "on".equals(p.get("cash_collection_permission")) ? "1" : "0");
                return reply("1", "Cash collection setting updated");
            case "updateToken":
                if (user == null) {
                    return reply("0", "User not found");
                }
                user.put("token", p.getOrDefault("token", ""));
                return reply("1", "Token Updated", "token", user.get("token"));
            // ---- reference lists ----
            case "getVehicleList":
                return table("vehicles");
            case "getGoodsTypeList":
                return table("goods");
            case "searchTruckAvailability":
                return page(availability(p), p.get("offset"), "TotalPosts");
            case "getTransporterProfileDetail":
                return transporterProfile(p.get("user_id"));
            case "getFeedBackList":
                return page(select("feedback", f -> f.get("t_id").equals(p.get("user_id"))), "0", "total_count");
            // ---- jobs ----
            case "calculatePriceAPIForMAV":
                return price(p);
            case "postJobAPIForMAV":
            case "postJobAPIForTruckAdda":
                return postJob(p, files);
            case "userInprogressJobs":
                return page(userJobs(p.get("user_id"), "inprogress"), p.get("offset"), "total_count");
            case "userCompletedJobs":
                return page(userJobs(p.get("user_id"), "completed"), p.get("offset"), "total_count");
            case "userCancelBookedJob":
                job = find("jobs", "del_id", p.get("del_id"));
                if (job == null || !job.get("status").equals("inprogress")) {
                    return reply("0", "Job not found");
                }
                job.put("status", "cancelled");
                job.put("reason_to_cancel", p.getOrDefault("reason_to_cancel", ""));
                return reply("1", "Job Cancelled Successfully");
            case "userDeleteJob":
                job = find("jobs", "del_id", p.get("del_id"));
                if (job == null || !job.get("user_id").equals(p.get("user_id"))) {
                    return reply("0", "Job not found");
                }
                table("jobs").remove(job);
                return reply("1", "Job Deleted Successfully");
            case "userTrackJob":
                job = find("jobs", "del_id", p.getOrDefault("jobid", "").replaceFirst("^LX0*", ""));
                return job == null || !job.get("user_id").equals(p.get("user_id")) ? reply("0", "Job not found")
                        : reply("1", "Job Found", job, "job_status", job.get("status"));
            case "userJobDetail":
                job = find("jobs", "del_id", p.get("job_id"));
                return job == null ? reply("0", "Job not found") : reply("1", "Job Found", job);
            case "userJobDeliveryProof":
                job = find("jobs", "del_id", p.get("del_id"));
                return job == null || !job.get("status").equals("completed") || !job.get("user_id").equals(p.get("user_id"))
                        ? reply("0", "No delivery proof found") : reply("1", "Delivery Proof", job);
            case "addUserFeedback":
                job = find("jobs", "del_id", p.get("job_id"));
                if (job == null || user == null) {
                    return reply("0", "Job not found");
                }
                if (!job.get("fd_id").equals("n/a")) {
                    return reply("0", "Feedback already submitted for this job");
                }
                job.put("fd_id", nextId("feedback", "fd_id"));
                table("feedback").add(0, map("fd_id", job.get("fd_id"), "t_id", p.get("driver_id"), "user_name", user.get("user_name"),
                        "job_title", p.get("job_title"), "feed_back_star", p.get("rating"), "feed_date", today.format(ISO),
                        "description", p.get("comment"), "ontime", p.get("ontime"), "onbudget", p.get("onbudget")));
                return reply("1", "Thank you for your feedback");
            case "updateJazzCashJobPayment": {
                job = find("jobs", "del_id", p.get("del_id"));
                if (job == null) {
                    return reply("0", "Job not found");
                }
                int paid = num(p.get("pp_Amount")) / 100;
                job.put("paid_amount", String.valueOf(num(job.get("paid_amount")) + paid));
                job.put("pp_TxnRefNo", p.getOrDefault("pp_TxnRefNo", ""));
                table("invoices").add(0, invoice(map("invoice_id", nextId("invoices", "invoice_id"), "user_id", job.get("user_id"),
                        "del_id", job.get("del_id"), "paid_amount", String.valueOf(paid), "issued_date", today.format(LONG_DAY))));
                return reply("1", "Payment Updated Successfully");
            }
            case "userWelcomCashPaymentCount": {
                long cashJobs = userJobs(p.get("user_id"), "inprogress").stream().filter(j -> j.get("cash_on_delivery").equals("1")).count()
                        + userJobs(p.get("user_id"), "completed").stream().filter(j -> j.get("cash_on_delivery").equals("1")).count();
                return reply(cashJobs >= Integer.parseInt(config("welcome_cash_jobs")) ? "1" : "0", "Cash jobs: " + cashJobs);
            }
            // ---- invoices and notifications ----
            case "userInvoicesList":
                return page(select("invoices", i -> i.get("user_id").equals(p.get("user_id"))), p.get("offset"), "total_count");
            case "userViewSpecificInvoiceDetail": {
                Map<String, String> invoice = find("invoices", "invoice_id", p.get("invoice_id"));
                return invoice == null ? reply("0", "Invoice not found") : reply("1", "Invoice", invoice);
            }
            case "userNotificationsList":
                return page(select("notifications", n -> n.get("user_id").equals(p.get("user_id"))), p.get("offset"), "total_count");
            case "markNotificationAsRead": {
                Map<String, String> notification = find("notifications", "un_id", p.get("un_id"));
                return notification != null && table("notifications").remove(notification) ? reply("1", "Deleted Successfully") : reply("0", "Notification not found");
            }
            default:
                return null;
        }
    }

    // ---- users ----

    private Map<String, String> completeUser(Map<String, String> user) {
        String type = user.getOrDefault("user_type", "user");
        user.putIfAbsent("user_category", type.equals("business") ? "Business User" : type.equals("truck_adda") ? "Truck Adda" : "Personal User");
        for (String key : new String[] {"user_surname", "user_image", "token", "business_name", "user_address", "user_email"}) {
            user.putIfAbsent(key, "");
        }
        user.replaceAll((key, value) -> value == null ? "" : value);
        user.putIfAbsent("email_notification", "1");
        user.putIfAbsent("status", "1");
        user.putIfAbsent("cash_collection_permission", "0");
        return user;
    }

    private List<Object> session(Map<String, String> user, String message) {
        return reply("true", message, "user_id", user.get("user_id"), "user_name", user.get("user_name"), "user_email", user.get("user_email"),
                "user_phone", user.get("user_phone"), "user_type", user.get("user_type"), "userpass", user.get("password"),
                "user_image", user.get("user_image"), "token", user.get("token"), "email_notification", user.get("email_notification"),
                "status", user.get("status"), "user_category", user.get("user_category"),
                "cash_collection_permission", user.get("cash_collection_permission"));
    }

    // ---- prices, places and routes ----

    private Map<String, String> place(String name) {
        for (Map<String, String> place : table("places")) {
            if (place.get("description").equalsIgnoreCase(String.valueOf(name).trim())) {
                return place;
            }
        }
        for (Map<String, String> place : table("places")) {
            if (name != null && !name.isBlank() && place.get("description").toLowerCase().startsWith(name.trim().toLowerCase().split(",")[0])) {
                return place;
            }
        }
        return null;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double km(Map<String, String> from, Map<String, String> to) {
        return km(Double.parseDouble(from.get("lat")), Double.parseDouble(from.get("lng")), Double.parseDouble(to.get("lat")), Double.parseDouble(to.get("lng")));
    }

    /** Driving time at 40 km/h, in the words of the map web service. */
    private static String duration(double km) {
        long minutes = Math.max(1, Math.round(km * 1.5));
        return minutes < 60 ? minutes + " mins" : minutes / 60 + (minutes < 120 ? " hour " : " hours ") + minutes % 60 + " mins";
    }

    private static int fare(Map<String, String> vehicle, double km) {
        return (int) Math.round((Integer.parseInt(vehicle.get("base_fare")) + Integer.parseInt(vehicle.get("per_km")) * km) / 10) * 10;
    }

    private Object price(Map<String, String> p) {
        Map<String, String> from = place(p.get("pick_up"));
        Map<String, String> to = place(p.get("drop_off"));
        Map<String, String> vehicle = find("vehicles", "vt_id", p.get("van_type"));
        if (from == null || to == null || vehicle == null) {
            return reply("0", vehicle == null ? "Please select a vehicle" : "Pick up or drop off location not found");
        }
        double km = km(from, to);
        int helperCharges = num(p.get("sel_helper")) * num(config("helper_charge"));
        int base = fare(vehicle, km) + helperCharges;
        List<Object> calendar = new ArrayList<>();
        int best = Integer.MAX_VALUE;
        for (int d = 0; d < 10; d++) {
            LocalDate day = today.plusDays(d);
            long booked = select("jobs", j -> j.get("status").equals("inprogress") && j.get("date").equals(day.format(DAY))).size();
            // short notice, weekends and days already busy cost more
            double factor = 1 + (d == 0 ? 0.15 : d == 1 ? 0.05 : 0) + (day.getDayOfWeek().getValue() >= DayOfWeek.SATURDAY.getValue() ? 0.05 : 0) + 0.05 * booked;
            int price = (int) Math.round(base * factor / 10) * 10;
            best = d > 0 ? Math.min(best, price) : best;
            calendar.add(map("day_num", day.format(DateTimeFormatter.ofPattern("dd")), "price", String.valueOf(price),
                    "selected_day", d == 0 ? "Today" : "", "formatted_date", day.format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.ENGLISH)),
                    "day_name", day.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)), "date", day.format(DAY)));
        }
        for (Object entry : calendar) {
            @SuppressWarnings("unchecked") Map<String, String> day = (Map<String, String>) entry;
            if (day.get("selected_day").isEmpty() && Integer.parseInt(day.get("price")) == best) {
                day.put("selected_day", "Best Price");
            }
        }
        // the split of the chosen price (Checkout sends it; Pricing, not yet chosen, gets the best price's)
        int total = blank(p.get("Price")) ? best : num(p.get("Price"));
        int share = (int) Math.round(total * Integer.parseInt(config("loadx_share_per")) / 100.0);
        String ref = p.getOrDefault("ref_num", "");
        return reply("1", "Price Calculated", "ref_num", ref.isEmpty() || ref.equals("0") ? "REF" + (100000 + random.nextInt(900000)) : ref,
                "bestPrice", String.valueOf(best), "is_cz", "0", "ulez_cz_charges", "0", "helper_charges", String.valueOf(helperCharges),
                "is_allowed_any_custom_price", config("is_allowed_any_custom_price"), "CustomPricePercent", config("CustomPricePercent"),
                "distance", String.format(Locale.ENGLISH, "%.1f", km), "duration", duration(km),
                "lat_pickup", from.get("lat"), "long_pickup", from.get("lng"), "lat_dropoff", to.get("lat"), "long_dropoff", to.get("lng"),
                "van_type_name", vehicle.get("vehicle_name"), "caldander_arr", calendar, "server_hour", String.valueOf(LocalTime.now().getHour()),
                "total_price", String.valueOf(total), "loadx_share", String.valueOf(share), "transporter_share", String.valueOf(total - share),
                "loadx_share_per", config("loadx_share_per"));
    }

    private Object autocomplete(String input) {
        List<Object> predictions = new ArrayList<>();
        for (Map<String, String> place : table("places")) {
            if (!input.isBlank() && predictions.size() < 5 && place.get("description").toLowerCase().contains(input.trim().toLowerCase())) {
                predictions.add(map("description", place.get("description")));
            }
        }
        return map("predictions", predictions);
    }

    /** A route from origin to destination ("lat,lng" each): along the meridian, then the parallel. */
    private Object directions(String origin, String destination) {
        double[] a;
        double[] b;
        try {
            a = new double[] {Double.parseDouble(origin.split(",")[0].trim()), Double.parseDouble(origin.split(",")[1].trim())};
            b = new double[] {Double.parseDouble(destination.split(",")[0].trim()), Double.parseDouble(destination.split(",")[1].trim())};
        } catch (RuntimeException e) {
            return map("routes", new ArrayList<>());
        }
        // Where the real service follows roads, this route has two straight steps through one
        // corner at the destination's latitude and the origin's longitude. For origin 31.5,74.3
        // and destination 33.7,73.1 the corner is 33.7,74.3. Each step is cut into four equal
        // spans, so it has five points.
        double[][] corners = {a, {b[0], a[1]}, b};
        List<Object> steps = new ArrayList<>();
        for (int s = 0; s < 2; s++) {
            List<double[]> points = new ArrayList<>();
            for (int i = 0; i <= 4; i++) {
                points.add(new double[] {corners[s][0] + (corners[s + 1][0] - corners[s][0]) * i / 4, corners[s][1] + (corners[s + 1][1] - corners[s][1]) * i / 4});
            }
            steps.add(map("polyline", map("points", polyline(points))));
        }
        // Each step carries only its polyline, and the reply has no status, distance, duration or
        // location fields, all of which the real service's responses include.
        return map("routes", List.of(map("legs", List.of(map("steps", steps)))));
    }

    /** The map web services' encoded polyline (1e-5 degrees, zigzag, 5-bit chunks + 63). */
    private static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            for (long delta : new long[] {lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                for (; v >= 0x20; v >>= 5) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    // ---- transporters ----

    private List<Map<String, String>> availability(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> post : table("posts")) {
            Map<String, String> vehicle = find("vehicles", "vt_id", post.get("vt_id"));
            Map<String, String> from = place(post.get("start_point"));
            Map<String, String> to = place(post.get("end_point"));
            LocalDate day = LocalDate.parse(post.get("ta_date"), LONG_DAY);
            boolean booked = !select("jobs", j -> j.get("status").equals("inprogress") && post.get("truck_avail").equals(j.get("truck_avail"))).isEmpty();
            if (booked || day.isBefore(today) || !matches(post.get("start_point"), p.get("pickup_location")) || !matches(post.get("end_point"), p.get("dropof_location"))
                    || !(matches(vehicle.get("vehicle_name"), p.get("vehicle_type")) || matches(post.get("van_name"), p.get("vehicle_type")))
                    || !(blank(p.get("del_date")) || day.format(DAY).equals(p.get("del_date")))) {
                continue;
            }
            double km = km(from, to);
            int price = fare(vehicle, km);
            int share = (int) Math.round(price * Integer.parseInt(config("loadx_share_per")) / 100.0);
            rows.add(map("truck_avail", post.get("truck_avail"), "van_name", post.get("van_name"), "van_img", post.get("van_img"),
                    "start_point", post.get("start_point"), "end_point", post.get("end_point"), "ta_date", post.get("ta_date"),
                    "van_type", post.get("vt_id"), "t_id", post.get("t_id"), "price", String.valueOf(price), "loadx_share", String.valueOf(share),
                    "transporter_share", String.valueOf(price - share), "distance", String.format(Locale.ENGLISH, "%.1f", km), "duration", duration(km),
                    "lat_pickup", from.get("lat"), "long_pickup", from.get("lng"), "lat_dropoff", to.get("lat"), "long_dropoff", to.get("lng"),
                    "loadx_share_per", config("loadx_share_per"), "weight_cap", post.get("weight_cap"), "weight_allowed", vehicle.get("weight_allowed")));
        }
        return rows;
    }

    /** The digits of s as a number (commas and the like dropped), 0 when it has none. */
    private static int num(String s) {
        String digits = s == null ? "" : s.replaceAll("\\.\\d*$", "").replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    /** An empty filter matches anything; else the value matches it whole or by its first part. */
    private static boolean matches(String value, String filter) {
        return blank(filter) || value.equalsIgnoreCase(filter.trim()) || value.toLowerCase().startsWith(filter.trim().toLowerCase().split(",")[0] + ",");
    }

    private Object transporterProfile(String id) {
        Map<String, String> t = find("transporters", "t_id", id);
        if (t == null) {
            return reply("0", "No record found");
        }
        List<Map<String, String>> reviews = select("feedback", f -> f.get("t_id").equals(id));
        long onTime = reviews.stream().filter(f -> "Yes".equals(f.get("ontime"))).count();
        long onBudget = reviews.stream().filter(f -> "Yes".equals(f.get("onbudget"))).count();
        return reply("1", "Transporter Profile", t, "avg_feedback", rating(id),
                "jobs_done", String.valueOf(select("jobs", j -> j.get("status").equals("completed") && id.equals(j.get("driver_id"))).size()),
                "total_count_on_time_yes", String.valueOf(reviews.isEmpty() ? 0 : 100 * onTime / reviews.size()),
                "total_count_on_budget_yes", String.valueOf(reviews.isEmpty() ? 0 : 100 * onBudget / reviews.size()));
    }

    private String rating(String transporterId) {
        double average = select("feedback", f -> f.get("t_id").equals(transporterId)).stream()
                .mapToDouble(f -> Double.parseDouble(f.get("feed_back_star"))).average().orElse(0);
        return String.format(Locale.ENGLISH, "%.1f", average);
    }

    // ---- jobs ----

    private Object postJob(Map<String, String> p, List<Map.Entry<String, byte[]>> files) {
        Map<String, String> user = blank(p.get("user_id")) ? find("users", "user_phone", p.get("uphone")) : find("users", "user_id", p.get("user_id"));
        if (user == null) {
            return reply("0", "User not found");
        }
        Map<String, String> job = new LinkedHashMap<>(p);
        job.replaceAll((key, value) -> value == null ? "" : value);
        String id = nextId("jobs", "del_id");
        String goods = "Other".equals(p.get("good_type")) && !blank(p.get("other_goods_name")) ? p.get("other_goods_name") : p.get("good_type");
        String selected = p.getOrDefault("selected_date", "");
        Map<String, String> post = find("posts", "truck_avail", p.get("truck_avail"));
        job.putAll(map("del_id", id, "user_id", user.get("user_id"), "status", "inprogress", "moving_item", blank(goods) ? p.get("job_category") : goods,
                "goods_type", goods, "job_price", String.valueOf(num(p.get("Price"))), "loadx_share", String.valueOf(num(p.get("loadx_share_value"))),
                "cash_on_delivery", p.get("cod_job"), "date", selected.matches("\\d{2}-[A-Za-z]+-\\d{4}") ? LocalDate.parse(selected, LONG_DAY).format(DAY) : selected,
                "timeslot", p.get("time_slot"), "description", p.get("item_description"), "driver_id", post == null ? "" : post.get("t_id"),
                "weight", blank(p.get("est_weight")) ? "" : p.get("est_weight") + " " + p.getOrDefault("weight_unit", ""),
                "job_booked_date", today.format(ISO)));
        job.replaceAll((key, value) -> value == null ? "" : value);
        int image = 0;
        for (Map.Entry<String, byte[]> file : files) {
            if (file.getKey().equals("audio_file_name")) {
                job.put("audio_file", store("job_" + id + ".mp3", file.getValue()));
            } else if (image < 3) {
                job.put("image" + ++image, store("job_" + id + "_" + image + ".jpg", file.getValue()));
            }
        }
        table("jobs").add(completeJob(job));
        table("notifications").add(0, map("un_id", nextId("notifications", "un_id"), "user_id", user.get("user_id"), "un_notification_title", "Job Booked",
                "un_message", "Your job LX" + String.format("%05d", Integer.parseInt(id)) + " has been booked.",
                "created_at", today.atTime(LocalTime.now()).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH))));
        return reply("1", "Job Posted Successfully", "del_id", id, "JAZZ_VERSION", config("JAZZ_VERSION"), "JAZZCASH_MERCHANT_ID", config("JAZZCASH_MERCHANT_ID"),
                "JAZZCASH_PASSWORD", config("JAZZCASH_PASSWORD"), "JAZZCASH_INTEGERITY_SALT", config("JAZZCASH_INTEGERITY_SALT"),
                "JAZZCASH_RETURN_URL", config("JAZZCASH_RETURN_URL"), "JAZZCASH_HTTP_POST_URL", config("JAZZCASH_HTTP_POST_URL"));
    }

    /** Fills what a job's readers need from what it was stored with: places, driver, amounts. */
    private Map<String, String> completeJob(Map<String, String> job) {
        Map<String, String> from = place(job.get("pick_up"));
        Map<String, String> to = place(job.get("drop_off"));
        if (from != null && to != null && blank(job.get("lat_pickup"))) {
            job.putAll(map("lat_pickup", from.get("lat"), "long_pickup", from.get("lng"), "lat_dropoff", to.get("lat"), "long_dropoff", to.get("lng"),
                    "distance", String.format(Locale.ENGLISH, "%.1f", km(from, to)), "duration", duration(km(from, to))));
        }
        Map<String, String> driver = find("transporters", "t_id", job.getOrDefault("driver_id", ""));
        job.putAll(map("is_accept", driver == null ? "0" : "1", "job_accept", driver == null ? "0" : "1",
                "driver_name", driver == null ? "" : driver.get("user_name"), "driver_phone", driver == null ? "" : driver.get("user_phone"),
                "driver_email", driver == null ? "" : driver.get("user_email"), "star_rating", driver == null ? "" : rating(driver.get("t_id"))));
        job.putAll(map("transporter_name", job.get("driver_name"), "transporter_phone", job.get("driver_phone"), "transporter_email", job.get("driver_email"),
                "pu_door_no", job.getOrDefault("pu_house_no", ""), "do_door_no", job.getOrDefault("do_house_no", ""), "Price", job.get("job_price"),
                "job_book_date", job.get("job_booked_date"), "job_posted_date", job.get("job_booked_date")));
        job.put("remaining_amount", "full".equals(job.get("payment_type")) ? "0"
                : String.valueOf(num(job.get("job_price")) - num(job.get("loadx_share"))));
        boolean done = job.get("status").equals("completed");
        String[] defaults = {"payment_type", "full", "cash_on_delivery", "0", "loadx_share", "0", "is_cash_collection_job", "0", "cash_collection_price", "",
            "cash_collection_job_status", "0", "fd_id", "n/a", "image1", "n/a", "image2", "n/a", "image3", "n/a", "audio_file", "n/a",
            "no_of_helper", "0", "goods_type", job.get("moving_item"), "weight", "", "description", "", "timeslot", "", "del_receiver_name", "",
            "job_pickup_complete", done || driver != null ? job.get("date") + " 10:00 AM" : "", "job_pickup_date", done ? job.get("date") + " 10:30 AM" : "",
            "job_dropoff_complete", done ? job.get("date") + " 02:00 PM" : "", "delivery_proof_image", "",
            "receiver_signture_image", "", "truck_avail", "0", "paid_amount", "0"};
        for (int i = 0; i < defaults.length; i += 2) {
            job.putIfAbsent(defaults[i], defaults[i + 1]);
        }
        job.put("del_prof_img", job.get("delivery_proof_image"));
        job.put("del_signature_img", job.get("receiver_signture_image"));
        return job;
    }

    private List<Map<String, String>> userJobs(String userId, String status) {
        List<Map<String, String>> jobs = select("jobs", j -> j.get("user_id").equals(userId) && j.get("status").equals(status));
        jobs.sort((x, y) -> Integer.parseInt(y.get("del_id")) - Integer.parseInt(x.get("del_id")));
        return jobs;
    }

    /** An invoice row with what its readers show, from its job and the job's user at issue time. */
    private Map<String, String> invoice(Map<String, String> invoice) {
        Map<String, String> job = find("jobs", "del_id", invoice.get("del_id"));
        Map<String, String> user = find("users", "user_id", invoice.get("user_id"));
        int total = Integer.parseInt(job.get("job_price"));
        int paid = Math.min(total, Integer.parseInt(invoice.get("paid_amount")));
        invoice.putIfAbsent("issued_date", LocalDate.parse(job.get("date"), DAY).format(LONG_DAY));
        invoice.putIfAbsent("user_email", user.get("user_email"));
        invoice.putAll(map("invoice_id_formated", "INV-" + String.format("%05d", Integer.parseInt(invoice.get("invoice_id"))),
                "job_id", "LX" + String.format("%05d", Integer.parseInt(job.get("del_id"))), "moving_item", job.get("moving_item"),
                "customer_name", user.get("user_name"), "user_phone", user.get("user_phone"),
                "pick_up", job.get("pick_up"), "drop_off", job.get("drop_off"), "description", job.get("description"),
                "total_price", String.format(Locale.ENGLISH, "%.2f", (double) total), "paid_amount", String.format(Locale.ENGLISH, "%.2f", (double) paid),
                "due_amount", String.format(Locale.ENGLISH, "%.2f", (double) total - paid)));
        return invoice;
    }

    // ---- store ----

    private void load() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Backend.class.getResourceAsStream("backend-data.txt"), StandardCharsets.UTF_8))) {
            String[] keys = null;
            List<Map<String, String>> rows = null;
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    rows = table(line.substring(1, line.indexOf(']')));
                    keys = line.substring(line.indexOf(']') + 1).trim().split("\\|");
                    continue;
                }
                String[] values = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < keys.length; i++) {
                    row.put(keys[i], i < values.length ? values[i] : "");
                }
                rows.add(row);
            }
        }
        table("users").forEach(this::completeUser);
        table("posts").forEach(post -> post.put("ta_date", day(post.remove("day_offset")).format(LONG_DAY)));
        table("feedback").forEach(f -> f.put("feed_date", day(f.get("feed_date")).format(ISO)));
        for (Map<String, String> job : table("jobs")) {
            LocalDate day = day(job.remove("day_offset"));
            job.put("date", day.format(DAY));
            job.put("job_booked_date", day.minusDays(3).format(ISO));
            completeJob(job);
            for (String picture : List.of(job.get("delivery_proof_image"), job.get("receiver_signture_image"))) {
                if (!picture.isEmpty()) {
                    try (InputStream in = Backend.class.getResourceAsStream(picture)) {
                        store(picture, in.readAllBytes());
                    }
                }
            }
        }
        table("invoices").forEach(this::invoice);
        table("notifications").forEach(n -> n.put("created_at", day(n.remove("day_offset")).atTime(9, 0)
                .format(DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH))));
    }

    private LocalDate day(String offset) {
        return today.plusDays(Long.parseLong(offset));
    }

    private List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    private String config(String key) {
        return find("config", "key", key).get("value");
    }

    private Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, String>> select(String table, Predicate<Map<String, String>> filter) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (Map<String, String> row : table(table)) {
            max = Math.max(max, Integer.parseInt(row.get(key)));
        }
        return String.valueOf(max + 1);
    }

    private String store(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return name;
    }

    // ---- replies ----

    /** One page (offset = page index) of rows, each with the total under countKey; "0" none, "2" past the end. */
    private List<Object> page(List<Map<String, String>> rows, String offset, String countKey) {
        int size = Integer.parseInt(config("page_size"));
        int from = Integer.parseInt(blank(offset) ? "0" : offset.trim()) * size;
        if (rows.isEmpty()) {
            return reply("0", "No Record Found");
        }
        if (from >= rows.size()) {
            return reply("2", "No More Records");
        }
        List<Object> page = new ArrayList<>();
        for (Map<String, String> row : rows.subList(from, Math.min(rows.size(), from + size))) {
            Map<String, String> copy = new LinkedHashMap<>(row);
            copy.put(countKey, String.valueOf(rows.size()));
            page.add(copy);
        }
        return page;
    }

    /** Stands in for the SMS service: a text message to a phone is written to this server's output. */
    private static void sms(String phone, String text) {
        System.out.println("SMS to " + phone + ": " + text);
    }

    /** [{result, message, ...}]; a Map among the rest is copied in whole. */
    private static List<Object> reply(String result, String message, Object... more) {
        Map<String, Object> first = map("result", result, "message", message);
        for (int i = 0; i < more.length; i++) {
            if (more[i] instanceof Map) {
                @SuppressWarnings("unchecked") Map<String, Object> whole = (Map<String, Object>) more[i];
                whole.forEach(first::putIfAbsent);
            } else {
                first.put((String) more[i], more[++i]);
            }
        }
        List<Object> array = new ArrayList<>();
        array.add(first);
        return array;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        out.append('"');
        for (char c : String.valueOf(value == null ? "" : value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
