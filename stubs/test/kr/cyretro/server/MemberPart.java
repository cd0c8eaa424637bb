package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the app's member and SNS servers (remote-config URLs smarturls, findidurls and
 * snsurls): the members it keeps (seeded from stubs/server/member/users.txt) sign up with an
 * auth number it makes and prints to its log, log in with their password, find their id or
 * password, change the password, profile and photo (served back under uploadedFiles/); each
 * member's favourite places (with last_update, so the app asks only for what changed) and
 * parking positions; and the app-to-app check of the packages and keys in member/apps.txt.
 */
public class MemberPart {

    /** A member, with the fields in plain text (the app sends and reads them as AES hex). */
    static class User {
        String id, password, name, birth, gender, phone, email, photo = "";
        boolean phoneChecked, emailChecked;
        final Map<String, String> settings = new HashMap<>();
    }

    /** A favourite place as the app registered it; a deleted one is kept to tell the app of it. */
    static class Place {
        final Map<String, String> fields = new LinkedHashMap<>();
        long updated;
        boolean deleted;

        String get(String name) {
            return fields.getOrDefault(name, "");
        }
    }

    // checkMyplace's item fields and the regMyplace fields they come from
    static final String[][] PLACE_FIELDS = {{"poi_id", "poi_id"}, {"poi_nm", "poi_nm"}, {"poix", "curx"}, {"poiy", "cury"},
            {"epoix", "epoix"}, {"epoiy", "epoiy"}, {"naddrstr", "naddrstr"}, {"bname", "bname"}, {"phone", "phone_num"},
            {"jibunstr", "jibunstr"}, {"hcode", "hcode"}, {"lcode", "lcode"}, {"MultiEnts", "multiEnts"}, {"EntCnt", "EntCnt"},
            {"client_regtime", "client_regtime"}, {"ishomecom", "ishomecom"}, {"poi_detail_type", "poi_detail_type"},
            {"visitcount", "visitcount"}, {"visittime", "visittime"}, {"EvSid", "EvSid"}};

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<Place>> places = new HashMap<>();
    private final Map<String, List<String[]>> parking = new HashMap<>();
    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, String> authNumbers = new HashMap<>();
    private final Set<String> passwordChecked = new HashSet<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Random random = new Random();
    private int lastPlaceId;
    private int lastPhoto;
    private long lastStamp;

    public static void register(HttpServer server, Path root) throws IOException {
        MemberPart part = new MemberPart(root.resolve("member"));
        for (String context : new String[]{"/member/", "/smarturls/", "/findidurls/", "/snsurls/", "/checkMyplace.jsp",
                "/regMyplace.jsp", "/delMyplace.jsp", "/modifyMyplace.jsp", "/getparkingpos.jsp", "/insertparkingpos.jsp",
                "/updateuserprofileinfo.jsp", "/pknamechk.jsp", "/a2apathfinding.jsp"}) {
            server.createContext(context, part::handle);
        }
    }

    MemberPart(Path data) throws IOException {
        for (String[] f : lines(data.resolve("users.txt"))) {
            User user = new User();
            user.id = f[0];
            user.password = f[1];
            user.name = f[2];
            user.birth = f[3];
            user.gender = f[4];
            user.phone = f[5];
            user.email = f[6];
            user.phoneChecked = f[7].equals("Y");
            user.emailChecked = f[8].equals("Y");
            users.put(user.id, user);
        }
        long start = System.currentTimeMillis();
        for (String[] f : lines(data.resolve("parking.txt"))) {
            parking.computeIfAbsent(f[0], id -> new ArrayList<>()).add(new String[]{Requests.encrypt(f[3]),
                    Requests.encrypt(f[1]), Requests.encrypt(f[2]), time(start - Long.parseLong(f[4]) * 60000)});
        }
        for (String[] f : lines(data.resolve("apps.txt"))) {
            appKeys.put(f[0], f[1]);
        }
    }

    static List<String[]> lines(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
        }
        return rows;
    }

    static Map<String, Object> reply(Object... pairs) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) reply.put((String) pairs[i], pairs[i + 1]);
        return reply;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = Requests.path(exchange, "smarturls", "findidurls", "snsurls");
        if (path.startsWith("/uploadedFiles/")) {
            byte[] photo = photos.get(path.substring("/uploadedFiles/".length()));
            if (photo == null) Requests.notFound(exchange);
            else Requests.send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", photo);
            return;
        }
        Map<String, Requests.Part> parts = Requests.fields(exchange);
        Map<String, String> f = new HashMap<>();
        parts.forEach((name, part) -> f.put(name, part.text()));
        Map<String, Object> reply;
        switch (path) {
            case "/member/login2.do": reply = login(f); break;
            case "/member/userprofile.do": reply = profile(users.get(f.get("userid"))); break;
            case "/member/duplicationId2.do": reply = reply("isok", users.containsKey(f.get("userid")) ? 0 : 1, "errcode", users.containsKey(f.get("userid")) ? "23" : "0"); break;
            case "/member/reqAuthNo2.do": reply = reply("isok", sendAuthNumber(f.get("authtype"), Requests.decrypt(f.get("dest"))) ? 1 : 0, "errcode", "0"); break;
            case "/member/chkAuthNoDest2.do": reply = checkAuthNumber(f.get("authtype"), Requests.decrypt(f.get("dest")), f.get("authno")) ? reply("isok", 1, "errcode", "0") : reply("isok", 0, "errcode", "22"); break;
            case "/member/useradd2.do": reply = signUp(f); break;
            case "/member/userfind2.do": reply = findId(f); break;
            case "/member/pswdFind.do": reply = findPassword(f); break;
            case "/member/reqPswdAuthNo.do": reply = passwordAuthNumber(f); break;
            case "/member/chkAuthNo.do": reply = checkPasswordAuth(f); break;
            case "/member/updateUserPw.do": reply = changePassword(f); break;
            case "/member/updateuserprofileimage.do": reply = photo(users.get(f.get("userid")), parts.get("photo1")); break;
            case "/updateuserprofileinfo.jsp": reply = profileInfo(f); break;
            case "/checkMyplace.jsp": reply = listPlaces(f); break;
            case "/regMyplace.jsp": reply = registerPlace(f); break;
            case "/delMyplace.jsp": reply = deletePlaces(f); break;
            case "/modifyMyplace.jsp": reply = modifyPlace(f); break;
            case "/getparkingpos.jsp": reply = parkingPositions(f.get("userid")); break;
            case "/insertparkingpos.jsp": reply = park(f); break;
            case "/pknamechk.jsp": reply = appKeys.containsKey(f.get("pkgname")) ? reply("isok", "1", "errcode", "0") : reply("isok", "0", "errcode", "1"); break;
            case "/a2apathfinding.jsp": reply = appRequest(f); break;
            default: Requests.notFound(exchange); return;
        }
        Requests.json(exchange, reply);
    }

    private Map<String, Object> login(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        if ("2".equals(f.get("logintype"))) {
            String email = Requests.decrypt(f.get("userid"));
            user = users.values().stream().filter(u -> u.email.equals(email)).findFirst().orElse(null);
        }
        if (user == null) return reply("isok", 0, "errcode", "01");
        if (!user.password.equals(Requests.decrypt(f.get("pw")))) return reply("isok", 0, "errcode", "02");
        return reply("isok", 1, "errcode", "0", "userid", user.id, "name", user.name, "email", Requests.encrypt(user.email),
                "birthday", Requests.encrypt(user.birth), "gender", Requests.encrypt(user.gender), "phone", Requests.encrypt(user.phone),
                "emailAuthYN", user.emailChecked ? "Y" : "N", "phoneAuthYN", user.phoneChecked ? "Y" : "N", "reg_cd", 0);
    }

    private Map<String, Object> profile(User user) {
        if (user == null) return reply("isok", 0, "errcode", "01");
        return reply("isok", 1, "errcode", "0", "userid", user.id, "name", Requests.encrypt(user.name),
                "birth", Requests.encrypt(user.birth), "gender", Requests.encrypt(user.gender), "email", Requests.encrypt(user.email),
                "phone", Requests.encrypt(user.phone), "emailauthyn", user.emailChecked ? "Y" : "N",
                "phoneauthyn", user.phoneChecked ? "Y" : "N", "photonum", user.photo.isEmpty() ? 0 : 1, "photourl1", user.photo);
    }

    /** Makes a six-digit number for the phone (type 1) or mail address (type 2) and prints it, as a text or mail would bring it. */
    private boolean sendAuthNumber(String type, String dest) {
        if (dest == null || dest.isEmpty()) return false;
        String number = String.format("%06d", random.nextInt(1000000));
        authNumbers.put(type + ":" + dest, number);
        System.out.println("[member] auth number for " + dest + ": " + number);
        return true;
    }

    private boolean checkAuthNumber(String type, String dest, String number) {
        return number != null && number.equals(authNumbers.get(type + ":" + dest));
    }

    private Map<String, Object> signUp(Map<String, String> f) {
        User user = new User();
        user.id = f.get("userid");
        user.password = Requests.decrypt(f.get("pw"));
        user.birth = Requests.decrypt(f.get("birth"));
        user.gender = Requests.decrypt(f.get("gender"));
        user.phone = Requests.decrypt(f.get("phone"));
        user.email = Requests.decrypt(f.get("email"));
        user.name = "";
        user.phoneChecked = "1".equals(f.get("authtype"));
        user.emailChecked = "2".equals(f.get("authtype"));
        if (user.id == null || user.id.isEmpty() || user.password == null || user.phone == null || user.email == null) {
            return reply("isok", 0, "errcode", "0");
        }
        if (users.containsKey(user.id)) return reply("isok", 0, "errcode", "23");
        if (!checkAuthNumber(f.get("authtype"), user.phoneChecked ? user.phone : user.email, f.get("authno"))) {
            return reply("isok", 0, "errcode", "22");
        }
        if (!user.phone.isEmpty() && users.values().stream().anyMatch(u -> u.phone.equals(user.phone))) {
            return reply("isok", 0, "errcode", "25");
        }
        authNumbers.remove(f.get("authtype") + ":" + (user.phoneChecked ? user.phone : user.email));
        users.put(user.id, user);
        System.out.println("[member] signed up " + user.id);
        return reply("isok", 1, "errcode", "0");
    }

    private User byContact(String type, String contact) {
        return users.values().stream().filter(u -> ("1".equals(type) ? u.phone : u.email).equals(contact)).findFirst().orElse(null);
    }

    private Map<String, Object> findId(Map<String, String> f) {
        String contact = Requests.decrypt(f.get("typeinfo"));
        if (contact == null || contact.isEmpty()) return reply("isOK", 0, "errCode", "1", "itemCnt", 0);
        List<Map<String, Object>> items = new ArrayList<>();
        for (User u : users.values()) {
            if (("1".equals(f.get("type")) ? u.phone : u.email).equals(contact)) items.add(reply("userid", u.id));
        }
        return reply("isOK", 1, "errCode", "0", "itemCnt", items.size(), "item", items);
    }

    private Map<String, Object> findPassword(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        if (user == null || byContact(f.get("type"), Requests.decrypt(f.get("typeinfo"))) != user) {
            return reply("isOK", 0, "errCode", "3");
        }
        return reply("isOK", 1, "errCode", "0", "userid", user.id, "email", Requests.encrypt(user.email), "phone", Requests.encrypt(user.phone));
    }

    private Map<String, Object> passwordAuthNumber(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        String dest = Requests.decrypt(f.get("dest"));
        if (user == null || byContact(f.get("authtype"), dest) != user || !sendAuthNumber(f.get("authtype"), dest)) {
            return reply("isOK", 0, "errCode", "3");
        }
        return reply("isOK", 1, "errCode", "0");
    }

    private Map<String, Object> checkPasswordAuth(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        String dest = Requests.decrypt(f.get("dest"));
        if (user == null || byContact(f.get("authtype"), dest) != user || !checkAuthNumber(f.get("authtype"), dest, f.get("authno"))) {
            return reply("isOK", 0, "errCode", "22");
        }
        authNumbers.remove(f.get("authtype") + ":" + dest);
        passwordChecked.add(user.id);
        return reply("isOK", 1, "errCode", "0");
    }

    /** A new password is taken only for a member whose auth number was checked for it. */
    private Map<String, Object> changePassword(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        String password = Requests.decrypt(f.get("newpw"));
        if (user == null || password == null || password.isEmpty() || !passwordChecked.remove(user.id)) {
            return reply("isOK", 0, "errCode", "3");
        }
        user.password = password;
        return reply("isOK", 1, "errCode", "0");
    }

    /** Keeps the uploaded photo under a new name; an upload with no photo removes it. */
    private Map<String, Object> photo(User user, Requests.Part file) {
        if (user == null) return reply("isok", 0, "errcode", "01");
        photos.remove(user.photo);
        user.photo = "";
        if (file != null && file.fileName != null && file.bytes.length > 0) {
            String name = file.fileName.toLowerCase();
            user.photo = user.id + "_" + (++lastPhoto) + (name.endsWith(".png") ? ".png" : ".jpg");
            photos.put(user.photo, file.bytes);
        }
        return reply("isok", 1, "errcode", "0", "photourl1", user.photo);
    }

    private Map<String, Object> profileInfo(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        if (user == null) return reply("isok", 0, "errcode", "01");
        String name = Requests.decrypt(f.get("name")), birth = Requests.decrypt(f.get("birth"));
        String gender = Requests.decrypt(f.get("gender")), phone = Requests.decrypt(f.get("phone"));
        String email = Requests.decrypt(f.get("email"));
        if (name != null && !name.isEmpty()) user.name = name;
        if (birth != null && !birth.isEmpty()) user.birth = birth;
        if (gender != null && !gender.isEmpty()) user.gender = gender;
        if (phone != null && !phone.isEmpty()) user.phone = phone;
        if (email != null && !email.isEmpty()) user.email = email;
        for (String key : new String[]{"namepubyn", "phonepubyn", "emailpubyn", "todayiamid", "slogan"}) {
            if (f.containsKey(key)) user.settings.put(key, f.get(key));
        }
        return reply("isok", 1, "errcode", "0");
    }

    /** A time later than any given before, so that a change is never missed by a later list. */
    private long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    private long lastUpdate(List<Place> list) {
        return list.stream().mapToLong(p -> p.updated).max().orElse(0);
    }

    private Map<String, Object> placeItem(Place place) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String[] field : PLACE_FIELDS) item.put(field[0], place.get(field[0]));
        item.put("myplace_id", place.get("myplace_id"));
        item.put("type", place.deleted ? "del" : "reg");
        return item;
    }

    /** From last_update 0 all of the member's places; else what changed since, deletions included. */
    private Map<String, Object> listPlaces(Map<String, String> f) {
        String userId = f.get("user_id");
        if (!users.containsKey(userId)) return reply("isok", "0", "errcode", "01");
        long since;
        try {
            since = Long.parseLong(f.get("last_update"));
        } catch (NumberFormatException e) {
            since = 0;
        }
        List<Place> list = places.getOrDefault(userId, new ArrayList<>());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Place place : list) {
            if (since == 0 ? !place.deleted : place.updated > since) items.add(placeItem(place));
        }
        return reply("items", items, "totalitems", String.valueOf(items.size()), "user_id", userId, "errcode", "0", "isok", "1",
                "last_update", String.valueOf(Math.max(since, lastUpdate(list))), "isFullSub", since == 0 ? "FULL" : "SUB");
    }

    private Map<String, Object> registerPlace(Map<String, String> f) {
        String userId = f.get("user_id");
        if (!users.containsKey(userId)) return reply("isok", "0", "errcode", "01");
        List<Place> list = places.computeIfAbsent(userId, id -> new ArrayList<>());
        String kind = f.getOrDefault("ishomecom", "0");
        long now = stamp();
        for (Place place : list) {
            if (place.deleted || !place.get("ishomecom").equals(kind)) continue;
            if (!kind.equals("0")) {
                place.deleted = true;   // a new home or office takes the old one's place
                place.updated = now;
            } else if (f.getOrDefault("poi_id", "0").equals("0")
                    ? place.get("poix").equals(f.get("curx")) && place.get("poiy").equals(f.get("cury"))
                    : place.get("poi_id").equals(f.get("poi_id"))) {
                return reply("isok", "0", "errcode", "011");
            }
        }
        Place place = new Place();
        for (String[] field : PLACE_FIELDS) place.fields.put(field[0], f.getOrDefault(field[1], ""));
        place.fields.put("myplace_id", String.valueOf(++lastPlaceId));
        place.updated = now;
        list.add(place);
        return reply("EvSid", place.get("EvSid"), "errcode", "0", "isok", "1", "last_update", String.valueOf(now),
                "myplace_id", place.get("myplace_id"), "ishomecom", kind);
    }

    private Map<String, Object> deletePlaces(Map<String, String> f) {
        List<Place> list = places.getOrDefault(f.get("user_id"), new ArrayList<>());
        Set<String> ids = new HashSet<>(List.of(f.getOrDefault("myplace_id", "").split("#")));
        boolean all = "1".equals(f.get("isDelall"));
        long now = stamp();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Place place : list) {
            String kind = place.get("ishomecom");
            if (!place.deleted && (kind.equals("0") ? all || ids.contains(place.get("myplace_id"))
                    : kind.equals("1") ? "1".equals(f.get("ishome")) : "1".equals(f.get("iscom")))) {
                place.deleted = true;
                place.updated = now;
                items.add(reply("myplace_id", place.get("myplace_id")));
            }
        }
        if (items.isEmpty()) return reply("isok", "0", "errcode", "02");
        return reply("items", items, "totalitems", String.valueOf(items.size()), "isok", "1", "errcode", "0",
                "isDelall", f.getOrDefault("isDelall", "0"), "last_update", String.valueOf(now));
    }

    private Map<String, Object> modifyPlace(Map<String, String> f) {
        for (Place place : places.getOrDefault(f.get("user_id"), new ArrayList<>())) {
            if (place.deleted || !place.get("myplace_id").equals(f.get("myplace_id"))) continue;
            if ("0".equals(f.get("use_flag"))) {
                place.fields.put("poi_nm", f.getOrDefault("poi_nm", ""));
            } else {
                place.fields.put("visitcount", f.getOrDefault("visitcount", "0"));
                place.fields.put("visittime", f.getOrDefault("visittime", "0"));
            }
            place.updated = stamp();
            return reply("errcode", "0", "isok", "1", "client_regtime", place.get("client_regtime"),
                    "visittime", place.get("visittime"), "last_update", String.valueOf(place.updated));
        }
        return reply("isok", "0", "errcode", "02");
    }

    private Map<String, Object> parkingPositions(String userId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] p : parking.getOrDefault(userId, new ArrayList<>())) {
            items.add(reply("poiaddr", p[0], "xpos", p[1], "ypos", p[2], "parkingtime", p[3]));
        }
        return reply("isok", "1", "errcode", "0", "totalitems", String.valueOf(items.size()), "items", items);
    }

    private Map<String, Object> park(Map<String, String> f) {
        if (!users.containsKey(f.get("userid"))) return reply("isok", 0, "errcode", "01");
        parking.computeIfAbsent(f.get("userid"), id -> new ArrayList<>()).add(new String[]{f.getOrDefault("poiaddr", ""),
                f.getOrDefault("curx", ""), f.getOrDefault("cury", ""), time(System.currentTimeMillis())});
        return reply("isok", 1, "errcode", "0");
    }

    /** A route request of a listed app that holds its key. */
    private Map<String, Object> appRequest(Map<String, String> f) {
        String key = appKeys.get(f.get("pkgname"));
        if (key == null) return reply("isok", "0", "errcode", "1");
        if (!key.equals(f.get("authkey"))) return reply("isok", "0", "errcode", "2");
        System.out.println("[member] " + f.get("pkgname") + " asks msgtype " + f.get("msgtype"));
        return reply("isok", "1", "errcode", "0");
    }
}
