package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the app's member and SNS servers (remote-config URLs smarturls, findidurls and
 * snsurls): the members it keeps (seeded from stubs/server/member/users.tsv) sign up with an
 * auth number it makes and prints to its log, log in with their password, find their id or
 * password, change the password, profile and photo (served back under uploadedFiles/); each
 * member's favourite places (with last_update, so the app asks only for what changed) and
 * parking positions; and the app-to-app check of the packages and keys in member/apps.tsv.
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

    static void register(HttpServer server, Path root) {
        MemberPart part = new MemberPart(root.resolve("member"));
        for (String context : new String[]{"/member/", "/smarturls/", "/findidurls/", "/snsurls/", "/checkMyplace.jsp",
                "/regMyplace.jsp", "/delMyplace.jsp", "/modifyMyplace.jsp", "/getparkingpos.jsp", "/insertparkingpos.jsp",
                "/updateuserprofileinfo.jsp", "/pknamechk.jsp", "/a2apathfinding.jsp"}) {
            server.createContext(context, part::handle);
        }
    }

    MemberPart(Path data) {
        for (Map<String, String> row : Data.table(data.resolve("users.tsv"))) {
            User user = new User();
            user.id = row.get("id");
            user.password = row.get("password");
            user.name = row.get("name");
            user.birth = row.get("birth");
            user.gender = row.get("gender");
            user.phone = row.get("phone");
            user.email = row.get("email");
            user.phoneChecked = row.get("phoneChecked").equals("Y");
            user.emailChecked = row.get("emailChecked").equals("Y");
            users.put(user.id, user);
        }
        long start = System.currentTimeMillis();
        for (Map<String, String> row : Data.table(data.resolve("parking.tsv"))) {
            parking.computeIfAbsent(row.get("id"), id -> new ArrayList<>()).add(new String[]{Requests.encrypt(row.get("address")),
                    Requests.encrypt(row.get("lon")), Requests.encrypt(row.get("lat")),
                    Data.time(start - Long.parseLong(row.get("minutesAgo")) * 60000)});
        }
        for (Map<String, String> row : Data.table(data.resolve("apps.tsv"))) {
            appKeys.put(row.get("package"), row.get("key"));
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = Requests.path(exchange, "smarturls", "findidurls", "snsurls");
        if (path.startsWith("/uploadedFiles/")) {
            byte[] photo = photos.get(path.substring("/uploadedFiles/".length()));
            FileServer.reply(exchange, photo == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", photo);
            return;
        }
        Map<String, String> f = FileServer.params(exchange);
        Map<String, Object> reply;
        switch (path) {
            case "/member/login2.do": reply = login(f); break;
            case "/member/userprofile.do": reply = profile(member(f.get("userid"))); break;
            case "/member/duplicationId2.do": reply = Data.obj("isok", users.containsKey(f.get("userid")) ? 0 : 1, "errcode", users.containsKey(f.get("userid")) ? "23" : "0"); break;
            case "/member/reqAuthNo2.do": reply = Data.obj("isok", sendAuthNumber(f.get("authtype"), Requests.decrypt(f.get("dest"))) ? 1 : 0, "errcode", "0"); break;
            case "/member/chkAuthNoDest2.do": reply = checkAuthNumber(f.get("authtype"), Requests.decrypt(f.get("dest")), f.get("authno")) ? Data.obj("isok", 1, "errcode", "0") : Data.obj("isok", 0, "errcode", "22"); break;
            case "/member/useradd2.do": reply = signUp(f); break;
            case "/member/userfind2.do": reply = findId(f); break;
            case "/member/pswdFind.do": reply = findPassword(f); break;
            case "/member/reqPswdAuthNo.do": reply = passwordAuthNumber(f); break;
            case "/member/chkAuthNo.do": reply = checkPasswordAuth(f); break;
            case "/member/updateUserPw.do": reply = changePassword(f); break;
            case "/member/updateuserprofileimage.do": reply = photo(Requests.multipart(exchange)); break;
            case "/updateuserprofileinfo.jsp": reply = profileInfo(f); break;
            case "/checkMyplace.jsp": reply = listPlaces(f); break;
            case "/regMyplace.jsp": reply = registerPlace(f); break;
            case "/delMyplace.jsp": reply = deletePlaces(f); break;
            case "/modifyMyplace.jsp": reply = modifyPlace(f); break;
            case "/getparkingpos.jsp": reply = parkingPositions(f.get("userid")); break;
            case "/insertparkingpos.jsp": reply = park(f); break;
            case "/pknamechk.jsp": reply = appKeys.containsKey(f.get("pkgname")) ? Data.obj("isok", "1", "errcode", "0") : Data.obj("isok", "0", "errcode", "1"); break;
            case "/a2apathfinding.jsp": reply = appRequest(f); break;
            default: FileServer.reply(exchange, 404, "text/plain", null); return;
        }
        Data.json(exchange, reply);
    }

    private Map<String, Object> login(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        if ("2".equals(f.get("logintype"))) {
            String email = Requests.decrypt(f.get("userid"));
            user = users.values().stream().filter(u -> u.email.equals(email)).findFirst().orElse(null);
        }
        if (user == null) return Data.obj("isok", 0, "errcode", "01");
        if (!user.password.equals(Requests.decrypt(f.get("pw")))) return Data.obj("isok", 0, "errcode", "02");
        return Data.obj("isok", 1, "errcode", "0", "userid", user.id, "name", user.name, "email", Requests.encrypt(user.email),
                "birthday", Requests.encrypt(user.birth), "gender", Requests.encrypt(user.gender), "phone", Requests.encrypt(user.phone),
                "emailAuthYN", user.emailChecked ? "Y" : "N", "phoneAuthYN", user.phoneChecked ? "Y" : "N", "reg_cd", 0);
    }

    /** The member with this id, else the one whose mail address it is, as typed or encrypted (the id an email login goes by). */
    private User member(String id) {
        User user = users.containsKey(id) ? users.get(id) : byContact("2", id);
        return user != null ? user : byContact("2", Requests.decrypt(id));
    }

    private Map<String, Object> profile(User user) {
        if (user == null) return Data.obj("isok", 0, "errcode", "01");
        return Data.obj("isok", 1, "errcode", "0", "userid", user.id, "name", Requests.encrypt(user.name),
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
            return Data.obj("isok", 0, "errcode", "0");
        }
        if (users.containsKey(user.id)) return Data.obj("isok", 0, "errcode", "23");
        if (!checkAuthNumber(f.get("authtype"), user.phoneChecked ? user.phone : user.email, f.get("authno"))) {
            return Data.obj("isok", 0, "errcode", "22");
        }
        if (!user.phone.isEmpty() && users.values().stream().anyMatch(u -> u.phone.equals(user.phone))) {
            return Data.obj("isok", 0, "errcode", "25");
        }
        authNumbers.remove(f.get("authtype") + ":" + (user.phoneChecked ? user.phone : user.email));
        users.put(user.id, user);
        System.out.println("[member] signed up " + user.id);
        return Data.obj("isok", 1, "errcode", "0");
    }

    private User byContact(String type, String contact) {
        return users.values().stream().filter(u -> ("1".equals(type) ? u.phone : u.email).equals(contact)).findFirst().orElse(null);
    }

    private Map<String, Object> findId(Map<String, String> f) {
        String contact = Requests.decrypt(f.get("typeinfo"));
        if (contact == null || contact.isEmpty()) return Data.obj("isOK", 0, "errCode", "1", "itemCnt", 0);
        List<Map<String, Object>> items = new ArrayList<>();
        for (User u : users.values()) {
            if (("1".equals(f.get("type")) ? u.phone : u.email).equals(contact)) items.add(Data.obj("userid", u.id));
        }
        return Data.obj("isOK", 1, "errCode", "0", "itemCnt", items.size(), "item", items);
    }

    private Map<String, Object> findPassword(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        if (user == null || byContact(f.get("type"), Requests.decrypt(f.get("typeinfo"))) != user) {
            return Data.obj("isOK", 0, "errCode", "3");
        }
        return Data.obj("isOK", 1, "errCode", "0", "userid", user.id, "email", Requests.encrypt(user.email), "phone", Requests.encrypt(user.phone));
    }

    private Map<String, Object> passwordAuthNumber(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        String dest = Requests.decrypt(f.get("dest"));
        if (user == null || byContact(f.get("authtype"), dest) != user || !sendAuthNumber(f.get("authtype"), dest)) {
            return Data.obj("isOK", 0, "errCode", "3");
        }
        return Data.obj("isOK", 1, "errCode", "0");
    }

    private Map<String, Object> checkPasswordAuth(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        String dest = Requests.decrypt(f.get("dest"));
        if (user == null || byContact(f.get("authtype"), dest) != user || !checkAuthNumber(f.get("authtype"), dest, f.get("authno"))) {
            return Data.obj("isOK", 0, "errCode", "22");
        }
        authNumbers.remove(f.get("authtype") + ":" + dest);
        passwordChecked.add(user.id);
        return Data.obj("isOK", 1, "errCode", "0");
    }

    /** A new password is taken only for a member whose auth number was checked for it. */
    private Map<String, Object> changePassword(Map<String, String> f) {
        User user = users.get(f.get("userid"));
        String password = Requests.decrypt(f.get("newpw"));
        if (user == null || password == null || password.isEmpty() || !passwordChecked.remove(user.id)) {
            return Data.obj("isOK", 0, "errCode", "3");
        }
        user.password = password;
        return Data.obj("isOK", 1, "errCode", "0");
    }

    /** Keeps the uploaded photo under a new name; an upload with no photo removes it. */
    private Map<String, Object> photo(Map<String, Requests.Part> parts) {
        User user = parts.containsKey("userid") ? users.get(parts.get("userid").text()) : null;
        Requests.Part file = parts.get("photo1");
        if (user == null) return Data.obj("isok", 0, "errcode", "01");
        photos.remove(user.photo);
        user.photo = "";
        if (file != null && file.fileName != null && file.bytes.length > 0) {
            String name = file.fileName.toLowerCase();
            user.photo = user.id + "_" + (++lastPhoto) + (name.endsWith(".png") ? ".png" : ".jpg");
            photos.put(user.photo, file.bytes);
        }
        return Data.obj("isok", 1, "errcode", "0", "photourl1", user.photo);
    }

    private Map<String, Object> profileInfo(Map<String, String> f) {
        User user = member(f.get("userid"));
        if (user == null) return Data.obj("isok", 0, "errcode", "01");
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
        return Data.obj("isok", 1, "errcode", "0");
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
        if (!users.containsKey(userId)) return Data.obj("isok", "0", "errcode", "01");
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
        return Data.obj("items", items, "totalitems", String.valueOf(items.size()), "user_id", userId, "errcode", "0", "isok", "1",
                "last_update", String.valueOf(Math.max(since, lastUpdate(list))), "isFullSub", since == 0 ? "FULL" : "SUB");
    }

    private Map<String, Object> registerPlace(Map<String, String> f) {
        String userId = f.get("user_id");
        if (!users.containsKey(userId)) return Data.obj("isok", "0", "errcode", "01");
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
                return Data.obj("isok", "0", "errcode", "011");
            }
        }
        Place place = new Place();
        for (String[] field : PLACE_FIELDS) place.fields.put(field[0], f.getOrDefault(field[1], ""));
        place.fields.put("myplace_id", String.valueOf(++lastPlaceId));
        place.updated = now;
        list.add(place);
        return Data.obj("EvSid", place.get("EvSid"), "errcode", "0", "isok", "1", "last_update", String.valueOf(now),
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
                items.add(Data.obj("myplace_id", place.get("myplace_id")));
            }
        }
        if (items.isEmpty()) return Data.obj("isok", "0", "errcode", "02");
        return Data.obj("items", items, "totalitems", String.valueOf(items.size()), "isok", "1", "errcode", "0",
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
            return Data.obj("errcode", "0", "isok", "1", "client_regtime", place.get("client_regtime"),
                    "visittime", place.get("visittime"), "last_update", String.valueOf(place.updated));
        }
        return Data.obj("isok", "0", "errcode", "02");
    }

    private Map<String, Object> parkingPositions(String userId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] p : parking.getOrDefault(userId, new ArrayList<>())) {
            items.add(Data.obj("poiaddr", p[0], "xpos", p[1], "ypos", p[2], "parkingtime", p[3]));
        }
        return Data.obj("isok", "1", "errcode", "0", "totalitems", String.valueOf(items.size()), "items", items);
    }

    private Map<String, Object> park(Map<String, String> f) {
        if (!users.containsKey(f.get("userid"))) return Data.obj("isok", 0, "errcode", "01");
        parking.computeIfAbsent(f.get("userid"), id -> new ArrayList<>()).add(new String[]{f.getOrDefault("poiaddr", ""),
                f.getOrDefault("curx", ""), f.getOrDefault("cury", ""), Data.now()});
        return Data.obj("isok", 1, "errcode", "0");
    }

    /** A route request of a listed app that holds its key. */
    private Map<String, Object> appRequest(Map<String, String> f) {
        String key = appKeys.get(f.get("pkgname"));
        if (key == null) return Data.obj("isok", "0", "errcode", "1");
        if (!key.equals(f.get("authkey"))) return Data.obj("isok", "0", "errcode", "2");
        System.out.println("[member] " + f.get("pkgname") + " asks msgtype " + f.get("msgtype"));
        return Data.obj("isok", "1", "errcode", "0");
    }
}
