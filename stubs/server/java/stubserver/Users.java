package stubserver;

import static stubserver.StubServer.digits;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.round2;
import static stubserver.StubServer.str;
import static stubserver.StubServer.token;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in state for users: codes, tokens, profile, card, transactions, appeals, push, charity, promos. */
final class Users {

    static final ZoneOffset MSK = ZoneOffset.ofHours(3);

    static final class User {
        final long id;
        final String phone;
        final Map<String, Object> profile = new LinkedHashMap<>();
        final Map<String, Object> card = new LinkedHashMap<>();
        final List<Map<String, Object>> tx = new ArrayList<>();
        final List<Map<String, Object>> bankCards = new ArrayList<>();
        final List<Map<String, Object>> pushes = new ArrayList<>();
        final Set<String> usedPromoCodes = new HashSet<>();
        String emailCode, emailPending;
        long emailCodeExp;

        User(long id, String phone) { this.id = id; this.phone = phone; }

        double bonus() { return num(card.get("bonus_count")); }

        void addBonus(double d) { card.put("bonus_count", round2(bonus() + d)); }
    }

    record Tok(User user, long exp, String other) {}

    record Code(String code, long exp) {}

    record Appeal(long id, User user, Map<String, Object> json, List<Map<String, Object>> messages, List<String> files) {}

    private final StubServer s;
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> verified = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Tok> access = new HashMap<>();
    private final Map<String, Tok> refresh = new HashMap<>();
    private final Map<Long, Appeal> appeals = new LinkedHashMap<>();
    private final Map<Long, byte[]> files = new HashMap<>();
    private final Map<Long, User> fileOwners = new HashMap<>();
    private final Map<String, User> pushIds = new HashMap<>();
    private final Map<Long, String> shopperTokens = new HashMap<>();
    private final Set<Long> readPushes = new HashSet<>();
    private long nextId = 1000;

    Users(StubServer s) {
        this.s = s;
        for (Map<String, Object> u : list(s.seed.get("users"))) {
            User user = create(digitsOnly(str(u.get("phone"))), u);
            Map<String, Object> c = map(u.get("card"));
            user.card.putAll(c);
            for (Map<String, Object> t : list(u.get("transactions"))) {
                addTx(user, str(t.get("type")), num(t.get("date")).longValue(), str(t.get("title")), t.get("gas_station_id"),
                        str(t.get("gas_station_code")), str(t.get("order_id")), num(t.get("total_liters")), list(t.get("items")),
                        t.get("receipts") == null ? null : list(t.get("receipts")))
                        .put("rate_flag", t.get("rate_flag"));
            }
        }
    }

    long nextId() { return ++nextId; }

    static String digitsOnly(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    String lastCode(String key) {
        if (key == null) return null;
        String c = lastCodes.get(key.trim().toLowerCase());
        return c != null ? c : lastCodes.get(digitsOnly(key));
    }

    void expireAccessTokens() {
        access.replaceAll((k, t) -> new Tok(t.user(), 0, t.other()));
    }

    /** The token's user; for a required route a missing, unknown or expired token is a 401. */
    User authorize(StubServer.Ctx c, boolean required) {
        String h = c.header("Authorization");
        Tok t = h != null && h.startsWith("Bearer ") ? access.get(h.substring(7).trim()) : null;
        if (t != null && t.exp() > now()) return t.user();
        if (required) throw fail(401, "Требуется авторизация");
        return null;
    }

    private User create(String phone, Map<String, Object> p) {
        User u = new User(nextId(), phone);
        String[] keys = {"first_name", "last_name", "middle_name", "birth_date", "mf", "region", "city", "district", "street_address",
            "street_address2", "building", "apartment_number", "email", "email_confirmed_flag", "mailing_flag", "sms_flag", "push_flag",
            "electronic_receipt_flag", "card_upgrade_flag", "marketing_agree_flag"};
        u.profile.put("id", String.valueOf(u.id));
        for (String k : keys) u.profile.put(k, p.get(k));
        u.profile.put("phone", phone);
        for (String k : new String[] {"mailing_flag", "sms_flag", "push_flag"}) u.profile.putIfAbsent(k, false);
        u.profile.replaceAll((k, v) -> v == null && k.endsWith("_flag") && !k.equals("card_upgrade_flag") && !k.equals("email_confirmed_flag") ? false : v);
        u.profile.put("permanent_password_flag", false);
        u.profile.put("temporary_password_flag", false);
        u.profile.put("delete_member_date", null);
        u.card.put("number", String.format("7000%012d", u.id));
        u.card.put("activation_date", now());
        u.card.put("status", "issued");
        u.card.put("bonus_count", 0);
        u.card.put("block_reason", null);
        byPhone.put(phone, u);
        return u;
    }

    private Map<String, Object> issueTokens(User u) {
        String a = token(), r = token();
        long rExp = now() + num(s.seed.get("refresh_ttl_sec")).longValue();
        access.put(a, new Tok(u, now() + num(s.seed.get("access_ttl_sec")).longValue(), r));
        refresh.put(r, new Tok(u, rExp, a));
        return map("user_id", String.valueOf(u.id), "access_token", a, "refresh_token", r, "refresh_token_expires", rExp);
    }

    private void sendCode(String key, int length) {
        String code = digits(length);
        codes.put(key, new Code(code, now() + num(s.seed.get("code_ttl_sec")).longValue()));
        lastCodes.put(key, code);
    }

    private boolean checkCode(String phone, String code) {
        Code c = codes.get(phone);
        return code != null && (code.equals(verified.get(phone)) || c != null && c.exp() > now() && c.code().equals(code));
    }

    private static String phoneOf(Object o) {
        String p = digitsOnly(str(o));
        if (p.length() < 10 || p.length() > 15) throw fail(400, "Некорректный номер телефона");
        return p;
    }

    /** Records a card transaction (bonus changes are made by the caller). */
    Map<String, Object> addTx(User u, String type, long date, String title, Object stationId, String stationCode, String orderId,
                              Double liters, List<Map<String, Object>> items, List<Map<String, Object>> receipts) {
        double acc = 0, red = 0, sum = 0;
        long id = nextId();
        int i = 0;
        for (Map<String, Object> it : items) {
            it.putIfAbsent("id", id + "-" + ++i);
            it.putIfAbsent("accrued_points", 0);
            it.putIfAbsent("redeemed_points", 0);
            it.putIfAbsent("description", "");
            it.putIfAbsent("sum_str", String.format("%.2f ₽", num(it.get("sum"))));
            acc += num(it.get("accrued_points"));
            red += num(it.get("redeemed_points"));
            sum += num(it.get("sum"));
        }
        Map<String, Object> t = map("id", String.valueOf(id), "type", type, "date", date, "title", title, "gas_station_id", str(stationId),
                "gas_station_code", stationCode, "order_id", orderId, "total_accrued_points", round2(acc), "total_redeemed_points", round2(red),
                "total_sum", round2(sum), "total_liters", liters == null ? 0 : liters, "rate_flag", stationId == null ? null : false,
                "receipts", receipts, "items", items, "payment_id", orderId);
        u.tx.add(t);
        return t;
    }

    void push(User u, String title, String message) {
        u.pushes.add(map("id", nextId(), "message", message, "title", title, "image", null, "created", now()));
    }

    private Map<String, Object> level(User u) {
        double spent = 0;
        for (Map<String, Object> t : u.tx) if (num(t.get("date")) > now() - 365 * 86400L) spent += num(t.get("total_sum"));
        Map<String, Object> best = null;
        for (Map<String, Object> l : list(s.seed.get("card_levels"))) if (num(l.get("level_sum")) <= spent) best = l;
        return best;
    }

    double bonusPercent(User u) { return num(level(u).get("discount_percent")); }

    private Map<String, Object> card(User u) {
        Map<String, Object> c = new LinkedHashMap<>(u.card);
        Map<String, Object> l = level(u);
        LocalDate today = LocalDate.now(MSK);
        double month = 0;
        for (Map<String, Object> t : u.tx) {
            LocalDate d = LocalDate.ofEpochDay(Math.floorDiv(num(t.get("date")).longValue() + 3 * 3600, 86400));
            if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth()) month += num(t.get("total_sum"));
        }
        boolean blocked = "blocked".equals(c.get("status"));
        c.put("level", l.get("level"));
        c.put("status_title", blocked ? "Заблокирована" : "Активна");
        c.put("discount_percent", l.get("discount_percent"));
        c.put("current_month_number", today.getMonthValue());
        c.put("current_month_spent_sum", round2(month));
        c.put("additional_info", null);
        return c;
    }

    private User cardOwner(StubServer.Ctx c, Object cardNum) {
        if (!c.user.card.get("number").equals(str(cardNum))) throw fail(400, "Карта не принадлежит пользователю");
        return c.user;
    }

    private static long isoDay(String s, boolean end) {
        try {
            return LocalDate.parse(s.substring(0, 10)).atStartOfDay().toEpochSecond(MSK) + (end ? 86399 : 0);
        } catch (RuntimeException e) {
            throw fail(400, "Некорректная дата: " + s);
        }
    }

    byte[] file(String mediaPath) {
        if (!mediaPath.startsWith("uploads/")) return null;
        return files.get(Long.parseLong(mediaPath.replaceAll("\\D", "")));
    }

    private Map<String, Object> attachment(long id) {
        return map("attachment_id", String.valueOf(id), "path", s.base + "/media/uploads/" + id + ".jpg");
    }

    private long storeFile(User u, byte[] data) {
        long id = nextId();
        files.put(id, data);
        fileOwners.put(id, u);
        return id;
    }

    private Appeal appeal(StubServer.Ctx c) {
        Appeal a = appeals.get((long) num(c.v(0)).doubleValue());
        if (a == null || a.user() != c.user) throw fail(404, "Обращение не найдено");
        return a;
    }

    private static final Map<String, String> APPEAL_TITLES = Map.of("created", "Создано", "processing", "В работе",
            "info_requested", "Запрошена информация", "solution_proposed", "Предложено решение", "closed", "Закрыто");

    private void setStatus(Appeal a, String status) {
        a.json().put("status", status);
        a.json().put("status_title", APPEAL_TITLES.get(status));
    }

    private void message(Appeal a, String type, String text, String attachmentId) {
        a.messages().add(map("id", String.valueOf(nextId()), "create_date", now(), "text", text, "type", type, "attachment_id", attachmentId));
    }

    /** The operator's side: the first client message takes the appeal into work, the second gets a proposed solution. */
    private void clientWrote(Appeal a) {
        long clientMessages = a.messages().stream().filter(m -> "client".equals(m.get("type"))).count();
        if ("closed".equals(a.json().get("status"))) throw fail(400, "Обращение закрыто");
        if (clientMessages >= 2 && !"solution_proposed".equals(a.json().get("status"))) {
            String answer = "Мы разобрались в ситуации и приняли меры. Вопрос решён?";
            message(a, "operator", answer, null);
            a.json().put("operator_response", answer);
            setStatus(a, "solution_proposed");
        } else {
            message(a, "operator", "Спасибо, специалист изучает ваше обращение.", null);
            setStatus(a, "processing");
        }
    }

    Map<String, Object> createAppeal(User u, long typeId, String text, Object objectType, Object objectId, List<String> attachmentIds) {
        Map<String, Object> type = null;
        for (Map<String, Object> t : list(s.seed.get("request_types"))) if (num(t.get("id")) == typeId) type = t;
        if (type == null) throw fail(400, "Неизвестная тема обращения");
        if (text == null || text.isBlank()) throw fail(400, "Введите текст обращения");
        long id = nextId();
        Map<String, Object> j = map("id", String.valueOf(id), "serial_number", String.format("GS-%06d", id), "text", text, "create_date", now(),
                "close_date", null, "operator_response", null, "status", "created", "status_title", APPEAL_TITLES.get("created"),
                "type_id", typeId, "type_title", type.get("title"), "object_type", objectType, "object_id", objectId,
                "user_lat", null, "user_lon", null, "user_loc_accuracy", null, "attachment_flag", !attachmentIds.isEmpty(), "attachment_ids", attachmentIds);
        Appeal a = new Appeal(id, u, j, new ArrayList<>(), new ArrayList<>(attachmentIds));
        message(a, "auto", "Ваше обращение " + j.get("serial_number") + " зарегистрировано.", null);
        appeals.put(id, a);
        return j;
    }

    private List<Map<String, Object>> charity(boolean active) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> p : list(s.seed.get("charity"))) {
            boolean open = (p.get("ending") == null || num(p.get("ending")) > now()) && num(p.get("amount")) < num(p.get("final_amount"));
            if (open == active) r.add(p);
        }
        return r;
    }

    void routes() {
        // ---- auth
        s.on("POST", "users/auth/code", 'N', c -> {
            Map<String, Object> b = c.json();
            sendCode(phoneOf(b.get("username")), "CALL".equals(b.get("method")) ? 4 : 6);
            return null;
        });
        s.on("POST", "users/validate-phone", 'N', c -> {
            Map<String, Object> b = c.json();
            String phone = phoneOf(b.get("phone"));
            if (b.get("code") == null) sendCode(phone, 6);
            else if (checkCode(phone, str(b.get("code")))) verified.put(phone, str(b.get("code")));
            else throw fail(400, "Неверный код подтверждения");
            return null;
        });
        s.on("POST", "users/auth/token", 'N', c -> {
            Map<String, Object> b = c.json();
            String phone = phoneOf(b.get("username"));
            String code = str(b.get("code"));
            if (!checkCode(phone, code)) throw fail(400, "Неверный или просроченный код");
            User u = byPhone.get(phone);
            if (u == null) {
                verified.put(phone, code);
                return map("need_registration", true);
            }
            codes.remove(phone);
            return issueTokens(u);
        });
        s.on("POST", "users/create", 'N', c -> {
            Map<String, Object> b = c.json();
            String phone = phoneOf(b.get("phone"));
            if (byPhone.containsKey(phone)) throw fail(400, "Пользователь с таким номером уже зарегистрирован");
            if (!checkCode(phone, str(b.get("validation_code")))) throw fail(400, "Неверный или просроченный код");
            for (String k : new String[] {"first_name", "last_name", "mf"}) {
                if (b.get(k) == null || str(b.get(k)).isBlank()) throw fail(400, "Заполните обязательные поля");
            }
            Object agree = b.get("marketing_agree_flag");
            b.put("marketing_agree_flag", agree == null ? null : num(agree) != 0);
            b.put("email_confirmed_flag", false);
            b.put("card_upgrade_flag", false);
            User u = create(phone, b);
            u.addBonus(num(s.seed.get("new_user_bonus")));
            codes.remove(phone);
            verified.remove(phone);
            return issueTokens(u);
        });
        s.on("POST", "users/token/refresh", 'N', c -> {
            Map<String, Object> b = c.json();
            Object r = b.containsKey("refresh_token") ? b.get("refresh_token") : b.get("refreshToken");
            Tok t = r == null ? null : refresh.remove(str(r));
            if (t == null || t.exp() <= now()) throw fail(401, "Сессия истекла, войдите снова");
            access.remove(t.other());
            return issueTokens(t.user());
        });
        s.on("DELETE", "users/token/revoke", 'A', c -> {
            Tok t = refresh.remove(str(c.json().get("refresh_token")));
            if (t == null || t.user() != c.user) throw fail(400, "Токен не найден");
            access.remove(t.other());
            return null;
        });
        // ---- profile
        s.on("GET", "users/info", 'A', c -> {
            Map<String, Object> p = new LinkedHashMap<>(c.user.profile);
            p.put("card_number", c.user.card.get("number"));
            p.put("fill_in_required", p.get("first_name") == null);
            p.put("fill_in_hint", p.get("first_name") == null ? "Заполните профиль, чтобы получать бонусы" : null);
            return p;
        });
        s.on("PATCH", "users/info", 'A', c -> {
            Map<String, Object> b = c.json(), p = c.user.profile;
            for (String k : new String[] {"first_name", "last_name", "middle_name", "birth_date", "mf", "mailing_flag", "sms_flag",
                "electronic_receipt_flag", "marketing_agree_flag"}) {
                if (b.containsKey(k)) p.put(k, b.get(k));
            }
            if (b.containsKey("email") && !String.valueOf(b.get("email")).equalsIgnoreCase(String.valueOf(p.get("email")))) {
                p.put("email", b.get("email"));
                p.put("email_confirmed_flag", false);
            }
            return null;
        });
        s.on("PUT", "users/delete", 'A', c -> {
            c.user.profile.put("delete_member_date", now() + 30 * 86400L);
            return null;
        });
        s.on("PUT", "users/restore", 'A', c -> {
            if (c.user.profile.get("delete_member_date") == null) throw fail(400, "Профиль не отмечен для удаления");
            c.user.profile.put("delete_member_date", null);
            return null;
        });
        s.on("POST", "users/validate-email", 'A', c -> {
            Map<String, Object> b = c.json();
            User u = c.user;
            String email = str(b.get("email"));
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "Некорректный адрес электронной почты");
            email = email.trim().toLowerCase();
            if (b.get("code") == null) {
                u.emailCode = digits(6);
                u.emailPending = email;
                u.emailCodeExp = now() + 600;
                lastCodes.put(email, u.emailCode);
                return null;
            }
            if (!email.equals(u.emailPending) || !str(b.get("code")).equals(u.emailCode) || u.emailCodeExp <= now()) {
                throw fail(400, "Неверный код подтверждения");
            }
            u.profile.put("email", email);
            u.profile.put("email_confirmed_flag", true);
            u.emailCode = null;
            return null;
        });
        // ---- mystery shopper: the partner's page is opened with this token
        s.on("GET", "users/secret-shopper", 'A', c ->
                map("token", shopperTokens.computeIfAbsent(c.user.id, k -> token()), "user_id", String.valueOf(c.user.id)));
        // ---- card
        s.on("GET", "users/card-info", 'A', c -> card(c.user));
        s.on("GET", "users/card-level", 'A', c -> s.seed.get("card_levels"));
        s.on("GET", "users/burning-points", 'A', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            double left = c.user.bonus();
            List<Map<String, Object>> txs = new ArrayList<>(c.user.tx);
            txs.sort(Comparator.comparing(t -> num(t.get("date"))));
            for (Map<String, Object> t : txs) {
                long burn = num(t.get("date")).longValue() + 365 * 86400L;
                double pts = Math.min(left, num(t.get("total_accrued_points")));
                if (burn > now() && pts > 0) {
                    r.add(map("date", burn, "points_count", round2(pts)));
                    left -= pts;
                }
            }
            return r;
        });
        s.on("POST", "users/qrcode", 'A', c -> {
            Map<String, Object> b = c.json();
            cardOwner(c, b.get("card_num"));
            if (!String.valueOf(c.user.id).equals(str(b.get("user_id")))) throw fail(400, "Карта не принадлежит пользователю");
            if ("blocked".equals(c.user.card.get("status"))) throw fail(400, "Карта заблокирована");
            return map("code", c.user.card.get("number") + digits(8));
        });
        s.on("PUT", "users/block-card", 'A', c -> {
            cardOwner(c, c.json().get("card_num"));
            c.user.card.put("status", "blocked");
            c.user.card.put("block_reason", "Заблокирована владельцем");
            return null;
        });
        s.on("PUT", "users/unblock-card", 'A', c -> {
            cardOwner(c, c.json().get("card_num"));
            c.user.card.put("status", "issued");
            c.user.card.put("block_reason", null);
            return null;
        });
        s.on("GET", "users/transactions", 'A', c -> {
            long from = isoDay(c.q("iso_date_from"), false), to = isoDay(c.q("iso_date_to"), true);
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> t : c.user.tx) if (num(t.get("date")) >= from && num(t.get("date")) <= to) r.add(t);
            r.sort(Comparator.comparing(t -> -num(t.get("date"))));
            return r;
        });
        s.on("POST", "users/transactions/history", 'A', c -> {
            String email = str(c.json().get("email"));
            if (email == null || !email.contains("@")) throw fail(400, "Некорректный адрес электронной почты");
            return null;
        });
        s.on("POST", "users/estimate-gas-station", 'A', c -> {
            Map<String, Object> b = c.json();
            double e = num(b.get("estimation"));
            if (e < 1 || e > 5) throw fail(400, "Оценка должна быть от 1 до 5");
            for (Map<String, Object> t : c.user.tx) {
                if (str(b.get("order_id")).equals(t.get("order_id"))) {
                    t.put("rate_flag", true);
                    return null;
                }
            }
            throw fail(404, "Операция не найдена");
        });
        s.on("POST", "users/apply-promo-code", 'A', c -> {
            String code = str(c.json().get("code"));
            code = code == null ? "" : code.trim().toUpperCase();
            Object pts = map(s.seed.get("promo_codes")).get(code);
            if (pts == null) throw fail(400, "Промокод не найден");
            if (!c.user.usedPromoCodes.add(code)) throw fail(400, "Промокод уже использован");
            c.user.addBonus(num(pts));
            addTx(c.user, "online", now(), "Промокод " + code, null, null, null, 0.0,
                    new ArrayList<>(List.of(map("title", "Промокод", "accrued_points", pts, "sum", 0))), null);
            return null;
        });
        s.on("POST", "users/card-issue-request", 'A', c -> {
            Map<String, Object> b = c.json();
            for (String k : new String[] {"full_name", "phone", "city", "email"}) {
                if (b.get(k) == null || str(b.get(k)).isBlank()) throw fail(400, "Заполните все поля заявки");
            }
            Map<String, Object> a = createAppeal(c.user, num(s.seed.get("card_request_type_id")).longValue(),
                    "Заявка на замену карты: " + b.get("full_name") + ", " + b.get("city") + ", " + b.get("phone") + ", " + b.get("email"),
                    null, null, List.of());
            return map("id", a.get("id"));
        });
        // ---- appeals
        s.on("GET", "users/request-types", 'A', c -> map("items", s.seed.get("request_types"), "updated", s.seed.get("catalogue_version")));
        s.on("GET", "users/request", 'A', c -> {
            double from = num(c.q("date_from") == null ? "0" : c.q("date_from"));
            double to = num(c.q("date_to") == null ? String.valueOf(Long.MAX_VALUE) : c.q("date_to"));
            List<Map<String, Object>> r = new ArrayList<>();
            for (Appeal a : appeals.values()) {
                double d = num(a.json().get("create_date"));
                if (a.user() == c.user && d >= from && d <= to) r.add(a.json());
            }
            r.sort(Comparator.comparing(j -> -num(j.get("create_date"))));
            return r;
        });
        s.on("POST", "users/request", 'A', c -> {
            Map<String, Object> b = c.json();
            List<String> ids = new ArrayList<>();
            for (Object o : b.get("attachment_ids") == null ? List.of() : (List<?>) b.get("attachment_ids")) {
                if (fileOwners.get((long) num(o).doubleValue()) != c.user) throw fail(400, "Вложение не найдено");
                ids.add(str(o));
            }
            createAppeal(c.user, num(b.get("type_id")).longValue(), str(b.get("text")), b.get("object_type"), str(b.get("object_id")), ids);
            return null;
        });
        s.on("POST", "users/request/file", 'A', c -> map("id", storeFile(c.user, c.filePart())));
        s.on("GET", "users/request/file/{id}", 'A', c -> {
            long id = (long) num(c.v(0)).doubleValue();
            if (fileOwners.get(id) != c.user) throw fail(404, "Файл не найден");
            return attachment(id);
        });
        s.on("GET", "users/request/{id}/files", 'A', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (String f : appeal(c).files()) r.add(attachment(Long.parseLong(f)));
            return r;
        });
        s.on("GET", "users/request/{id}/message", 'A', c -> appeal(c).messages());
        s.on("POST", "users/request/{id}/text-message", 'A', c -> {
            Appeal a = appeal(c);
            String text = str(c.json().get("text"));
            if (text == null || text.isBlank()) throw fail(400, "Введите сообщение");
            if ("closed".equals(a.json().get("status"))) throw fail(400, "Обращение закрыто");
            message(a, "client", text, null);
            String id = (String) a.messages().get(a.messages().size() - 1).get("id");
            clientWrote(a);
            return map("id", id);
        });
        s.on("POST", "users/request/{id}/file-message", 'A', c -> {
            Appeal a = appeal(c);
            if ("closed".equals(a.json().get("status"))) throw fail(400, "Обращение закрыто");
            String fid = String.valueOf(storeFile(c.user, c.filePart()));
            a.files().add(fid);
            a.json().put("attachment_flag", true);
            message(a, "client", "", fid);
            String id = (String) a.messages().get(a.messages().size() - 1).get("id");
            clientWrote(a);
            return map("id", id, "attachment_id", fid);
        });
        s.on("POST", "users/request/{id}/close", 'A', c -> {
            Appeal a = appeal(c);
            setStatus(a, "closed");
            a.json().put("close_date", now());
            return null;
        });
        // ---- push
        s.on("POST", "push/register", 'O', c -> {
            String id = str(c.json().get("push_id"));
            if (id == null || id.isBlank()) throw fail(400, "Не передан идентификатор устройства");
            pushIds.put(id, c.user);
            return null;
        });
        s.on("GET", "push", 'A', c -> {
            List<Map<String, Object>> r = new ArrayList<>(list(s.seed.get("pushes")));
            r.addAll(c.user.pushes);
            r.sort(Comparator.comparing(p -> -num(p.get("created"))));
            return map("push", r.size() > 50 ? r.subList(0, 50) : r, "limit", 50, "offset", 0, "total", r.size());
        });
        s.on("POST", "push/{id}/read", 'A', c -> {
            readPushes.add((long) num(c.v(0)).doubleValue());
            return null;
        });
        // ---- charity
        s.on("GET", "charity/active", 'N', c -> charity(true));
        s.on("GET", "charity/completed", 'N', c -> charity(false));
        s.on("PATCH", "charity/{id}", 'A', c -> {
            Map<String, Object> p = null;
            for (Map<String, Object> x : charity(true)) if (str(x.get("id")).equals(c.v(0))) p = x;
            if (p == null) throw fail(404, "Сбор не найден или завершён");
            double pts = num(c.json().get("points"));
            if (pts <= 0) throw fail(400, "Укажите количество бонусов");
            if (pts > c.user.bonus()) throw fail(400, "Недостаточно бонусов на карте");
            c.user.addBonus(-pts);
            p.put("amount", round2(num(p.get("amount")) + pts));
            addTx(c.user, "online", now(), "Благотворительность", null, null, null, 0.0,
                    new ArrayList<>(List.of(map("title", "Помощь: " + p.get("name"), "redeemed_points", pts, "sum", 0))), null);
            return null;
        });
        // ---- promos and services
        s.on("GET", "offer", 'N', c -> s.seed.get("promos"));
        s.on("GET", "offer/{id}", 'N', c -> {
            for (Map<String, Object> p : list(s.seed.get("promos"))) if (str(p.get("id")).equals(c.v(0))) return p;
            throw fail(404, "Акция не найдена");
        });
        s.on("GET", "services", 'A', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> x : list(s.seed.get("services"))) {
                Map<String, Object> m = new LinkedHashMap<>(x);
                m.remove("header_params");
                r.add(m);
            }
            return r;
        });
        s.on("GET", "services/{name}", 'A', c -> {
            for (Map<String, Object> x : list(s.seed.get("services"))) {
                if (x.get("service_name").equals(c.v(0))) {
                    String page = s.base + "/content/service_" + c.v(0);
                    return map("url", page + ".html?user=" + c.user.id, "header_params", x.get("header_params"), "success_url", page + "_done.html",
                            "failure_url", page + "_failed.html", "allowed_hosts", List.of("127.0.0.1"));
                }
            }
            throw fail(404, "Сервис не найден");
        });
        // ---- raw JSON outside the envelope
        s.on("GET", "gs/advert", 'N', c -> StubServer.Raw.json(s.seed.get("advert")));
        s.on("GET", "gs/version.droid", 'N', c -> StubServer.Raw.json(s.seed.get("version")));
        s.on("GET", "gs/info.droid", 'N', c -> s.seed.get("info") == null
                ? new StubServer.Raw(204, null, new byte[0], null) : StubServer.Raw.json(s.seed.get("info")));
    }
}
