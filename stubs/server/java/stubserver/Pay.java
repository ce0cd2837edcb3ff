/*
 * Serves the app's station, catalogue, order, SBP and bank-card routes from the seed data of the
 * StubServer and from orders and card-binding sessions kept in memory. An order is priced by calc
 * and created by create, which decides the payment outcome on the spot. On each GET of that order,
 * advance moves it one step on, and finish ends it. Finish returns or accrues bonuses, cuts goods
 * stock, clears the postpaid fill, adds a transaction and sends a push through the Users state.
 * The busy status of a dispenser or connector is not stored but worked out from the active orders
 * on it.
 */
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

import java.time.Instant;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in state for the station catalogue, dispensers, connectors, goods, orders, bank cards and SBP. */
final class Pay {

    /** A priced order (the answer of pay/order/calc/, and the base of a created order). */
    static final class Calc {
        String kind = "fuel";
        String type;
        Map<String, Object> station, fuel, dispenser, connector;
        Long postpaidId;
        double volume, units, price, gross, points, amount;
        Double discountPrice;
        List<Map<String, Object>> goods;
    }

    static final class Order {
        long id, created, completed;
        Users.User user;
        Calc c;
        String status, payType, errorType = "", errorText, message;
        double done;
        Map<String, Object> bank, sbp;
    }

    private final StubServer s;
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, Object[]> bindSessions = new HashMap<>();
    private final Set<String> decliningCards = new HashSet<>();
    private final long catalogueTime = now();

    Pay(StubServer s) { this.s = s; }

    private Map<String, Object> station(String id) {
        for (Map<String, Object> st : list(s.seed.get("stations"))) if (str(st.get("id")).equals(id)) return st;
        throw fail(404, "АЗС не найдена");
    }

    private static Map<String, Object> byId(List<Map<String, Object>> l, String key, Object id, String error) {
        for (Map<String, Object> m : l) if (str(m.get(key)).equals(str(id))) return m;
        throw fail(400, error);
    }

    private boolean active(Order o) { return !o.status.equals("success") && !o.status.equals("failed"); }

    private Order activeOn(Map<String, Object> device) {
        for (Order o : orders.values()) if (active(o) && (o.c.dispenser == device || o.c.connector == device)) return o;
        return null;
    }

    private String dispenserStatus(Map<String, Object> d) {
        Order o = activeOn(d);
        return o != null && o.status.equals("refuelling") ? "busy" : str(d.get("status"));
    }

    private String connectorStatus(Map<String, Object> c) {
        return activeOn(c) != null ? "busy" : str(c.get("status"));
    }

    private static double unitPrice(Map<String, Object> fuel) {
        return num(fuel.get(fuel.get("discount_price") != null ? "discount_price" : "price"));
    }

    /** The pending postpaid fill of a dispenser as the app reads it, or null. */
    private Map<String, Object> postpaid(Map<String, Object> station, Map<String, Object> d) {
        Map<String, Object> p = d.get("postpaid") == null ? null : map(d.get("postpaid"));
        if (p == null) return null;
        if (p.get("order_id") == null) p.put("order_id", s.users.nextId());
        Map<String, Object> fuel = byId(list(station.get("fuel")), "fuel_type_id", p.get("fuel_type_id"), "Топливо недоступно на этой АЗС");
        return map("order_id", p.get("order_id"), "fuel_type_id", p.get("fuel_type_id"), "volume", p.get("volume"),
                "amount", round2(num(p.get("volume")) * unitPrice(fuel)));
    }

    private List<Map<String, Object>> connectors(Map<String, Object> station) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> cp : list(station.get("charge_points"))) r.addAll(list(cp.get("connectors")));
        return r;
    }

    private Map<String, Object> connectorJson(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        m.put("id", str(c.get("id")));
        m.put("connector_type_id", str(c.get("connector_type_id")));
        m.put("status", connectorStatus(c));
        return m;
    }

    /** Prices an order body; volume is the gross sum for calc and the sum to pay for a created money order. */
    private Calc calc(Map<String, Object> b, Users.User u, boolean create) {
        Calc c = new Calc();
        c.station = station(str(b.get("gas_station_id")));
        if (!Boolean.TRUE.equals(c.station.get("refueling_available"))) throw fail(400, "Оплата на этой АЗС недоступна");
        c.type = str(b.containsKey("order_type") ? b.get("order_type") : b.get("type"));
        Object vol = b.containsKey("order_volume") ? b.get("order_volume") : b.get("volume");
        c.volume = vol == null ? 0 : num(vol);
        c.points = b.get("point_spending") == null ? 0 : num(b.get("point_spending"));
        if (c.points < 0 || c.points > u.bonus()) throw fail(400, "Недостаточно бонусов на карте");
        double extra = create ? c.points : 0;
        List<Map<String, Object>> goods = b.get("goods") == null ? List.of() : list(b.get("goods"));
        if (!goods.isEmpty()) {
            c.kind = "goods";
            c.goods = new ArrayList<>();
            for (Map<String, Object> g : goods) {
                Map<String, Object> sp = byId(list(c.station.get("goods")), "product_id", g.get("id"), "Товар недоступен на этой АЗС");
                double q = num(g.get("quantity"));
                if (q <= 0 || q > num(sp.get("remains"))) throw fail(400, "Недостаточно товара в наличии");
                c.goods.add(map("id", str(g.get("id")), "quantity", (long) q, "price", sp.get("price"), "price_paid", null));
                c.gross += q * num(sp.get("price"));
            }
        } else if (b.get("connector_id") != null) {
            c.kind = "charging";
            c.connector = byId(connectors(c.station), "id", b.get("connector_id"), "Коннектор не найден");
            c.price = num(c.connector.get("price_kwt"));
            if ("kwatts".equals(c.type) || "kwh".equals(c.type)) {
                c.units = c.volume;
                c.gross = c.units * c.price;
            } else {
                c.gross = c.volume + extra;
                c.units = round2(c.gross / c.price);
            }
        } else {
            Map<String, Object> pp = null;
            if (b.get("order_id") != null || "postpaid".equals(c.type)) {
                for (Map<String, Object> d : list(c.station.get("dispensers"))) {
                    Map<String, Object> p = postpaid(c.station, d);
                    if (p != null && str(p.get("order_id")).equals(str(b.get("order_id")))) {
                        pp = p;
                        c.dispenser = d;
                    }
                }
                if (pp == null) throw fail(404, "Заказ с постоплатой не найден");
                c.postpaidId = num(pp.get("order_id")).longValue();
            }
            c.fuel = byId(list(c.station.get("fuel")), "fuel_type_id", pp != null ? pp.get("fuel_type_id") : b.get("fuel_type_id"),
                    "Топливо недоступно на этой АЗС");
            c.price = num(c.fuel.get("price"));
            c.discountPrice = num(c.fuel.get("discount_price"));
            double unit = unitPrice(c.fuel);
            if (pp != null) {
                c.units = num(pp.get("volume"));
                c.gross = num(pp.get("amount"));
            } else if ("liters".equals(c.type)) {
                c.units = c.volume;
                c.gross = c.units * unit;
            } else if ("money".equals(c.type)) {
                c.gross = c.volume + extra;
                c.units = round2(c.gross / unit);
            } else {
                throw fail(400, "Неизвестный тип заказа");
            }
        }
        c.gross = round2(c.gross);
        if (c.gross <= 0) throw fail(400, "Укажите объём заказа");
        if (c.points > c.gross) throw fail(400, "Бонусами можно оплатить не больше суммы заказа");
        c.amount = round2(c.gross - c.points);
        if (c.goods != null) {
            for (Map<String, Object> g : c.goods) {
                double line = num(g.get("price")) * num(g.get("quantity"));
                g.put("price_paid", round2((line - c.points * line / c.gross) / num(g.get("quantity")))); // per unit, as the apps multiply it
            }
        }
        return c;
    }

    private Map<String, Object> calcJson(Calc c) {
        Map<String, Object> m = map("point_spending", c.points, "amount", c.amount);
        switch (c.kind) {
            case "goods" -> m.put("goods", c.goods);
            case "charging" -> {
                m.put("kwatts", c.units);
                m.put("charge_price", c.price);
                m.put("charge_discount_price", null);
            }
            default -> {
                m.put("liters", c.units);
                m.put("fuel_price", c.price);
                m.put("fuel_discount_price", c.discountPrice);
            }
        }
        return m;
    }

    private Order create(StubServer.Ctx ctx) throws Exception {
        Map<String, Object> b = ctx.json();
        Users.User u = ctx.user;
        Calc c = calc(b, u, true);
        if (c.kind.equals("fuel") && c.dispenser == null) c.dispenser = byId(list(c.station.get("dispensers")), "id", b.get("fuel_dispenser_id"), "Колонка не найдена");
        // The user's own SBP order left unpaid on the device gives way to the new one: it ends unpaid.
        Map<String, Object> device = c.kind.equals("fuel") ? c.dispenser : c.connector;
        Order unpaid = device == null ? null : activeOn(device);
        if (unpaid != null && unpaid.user == u && unpaid.status.equals("pay_required")) finish(unpaid, "error", "Заказ отменён");
        if (c.kind.equals("fuel")) {
            if (!"on".equals(c.dispenser.get("status")) || activeOn(c.dispenser) != null) throw fail(400, "Колонка занята или недоступна");
            if (!((List<?>) c.dispenser.get("fuel_types")).contains(num(c.fuel.get("fuel_type_id")).longValue())) {
                throw fail(400, "Это топливо не отпускается на выбранной колонке");
            }
        }
        if (c.kind.equals("charging") && !"free".equals(connectorStatus(c.connector))) throw fail(400, "Коннектор занят или недоступен");
        Map<String, Object> pay = b.get("payment") == null ? Map.of() : map(b.get("payment"));
        Order o = new Order();
        o.id = s.users.nextId();
        o.user = u;
        o.c = c;
        o.created = now();
        o.payType = str(pay.get("type"));
        if ("card".equals(o.payType)) {
            Map<String, Object> card = byId(u.bankCards, "token", pay.get("token"), "Банковская карта не найдена");
            // No bank is called. A card is approved unless card-bind put its token in
            // decliningCards, which it does for numbers ending in 0002. A declined order fails at
            // once and keeps the user's bonuses, because the deduction below is skipped for failed
            // orders.
            boolean ok = !decliningCards.contains(str(card.get("token")));
            o.bank = map("status", ok ? "success" : "error", "authcode", ok ? digits(6) : "", "description", ok ? "Одобрено" : "Отказ банка",
                    "terminal", "STUB0001", "message", ok ? "Оплата прошла успешно" : "Банк отклонил операцию",
                    "amount", String.format("%.2f", c.amount), "card_num", card.get("card_num"));
            o.status = ok ? "processing" : "failed";
            if (!ok) {
                o.errorType = "error";
                o.errorText = "Банк отклонил операцию";
                o.completed = now();
            }
        } else if ("google_pay".equals(o.payType)) {
            // Google Pay is always approved here, and no token or wallet data is looked at.
            o.bank = map("status", "success", "authcode", digits(6), "description", "Одобрено", "terminal", "STUB0001",
                    "message", "Оплата прошла успешно", "amount", String.format("%.2f", c.amount), "card_num", "Google Pay");
            o.status = "processing";
        } else if ("sbp".equals(o.payType)) {
            byId(list(s.seed.get("banks")), "id", pay.get("bank_id"), "Банк не найден");
            String link = s.base + "/sbp/pay/" + o.id;
            o.sbp = map("mobile_payment_url", link, "web_payment_url", link, "original_payment_url", link);
            o.status = "pay_required";
        } else {
            throw fail(400, "Неизвестный способ оплаты");
        }
        if (!o.status.equals("failed")) u.addBonus(-c.points);
        orders.put(o.id, o);
        return o;
    }

    /** Each poll moves an order one step on: processing, then refuelling in quarters, then success. */
    private void advance(Order o) {
        // Progress comes from polls, not from time or a device. For example, 40 litres become 10,
        // 20, 30 and then 40 over four GETs in refuelling, each adding a quarter capped at the
        // full units, and the fourth GET finishes the order.
        switch (o.status) {
            case "pay_required" -> {
                // An unpaid SBP order expires only when it is polled after created + 600; until
                // then it stays pay_required.
                if (o.created + 600 < now()) finish(o, "expire", "Время оплаты истекло");
            }
            case "pay_processing" -> o.status = "processing";
            case "processing" -> {
                if (o.c.kind.equals("goods")) finish(o, null, null);
                else o.status = "refuelling";
            }
            case "refuelling" -> {
                o.done = Math.min(o.c.units, round2(o.done + o.c.units / 4));
                if (o.done >= o.c.units) finish(o, null, null);
            }
            default -> { }
        }
    }

    /** Ends an order: with an error type it fails and returns the bonuses, else it succeeds for what was delivered. */
    private void finish(Order o, String errorType, String errorText) {
        Calc c = o.c;
        o.completed = now();
        if (errorType != null) {
            o.status = "failed";
            o.errorType = errorType;
            o.errorText = errorText;
            o.user.addBonus(c.points);
            return;
        }
        if (c.goods != null) {
            for (Map<String, Object> g : c.goods) {
                Map<String, Object> sp = byId(list(c.station.get("goods")), "product_id", g.get("id"), "Товар не найден");
                sp.put("remains", num(sp.get("remains")).longValue() - num(g.get("quantity")).longValue());
            }
        }
        if (c.postpaidId != null) c.dispenser.remove("postpaid");
        o.status = "success";
        double paid = amountComplete(o);
        double accrued = round2(paid * s.users.bonusPercent(o.user) / 100);
        o.user.addBonus(accrued);
        String title = c.kind.equals("goods") ? "Товары" : c.kind.equals("charging") ? "Электроэнергия" : str(fuelType(c).get("title"));
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(map("title", title, "description", c.kind.equals("goods") ? c.goods.size() + " поз." : o.done + (c.kind.equals("fuel") ? " л" : " кВт·ч"),
                "accrued_points", accrued, "redeemed_points", c.points, "sum", round2(paid + c.points),
                "fuel_cost", c.kind.equals("fuel") ? c.price : null, "fuel_cost_paid", c.kind.equals("fuel") ? unitPrice(c.fuel) : null));
        List<Map<String, Object>> receipts = new ArrayList<>(List.of(map("title", "Кассовый чек", "create_date", now(), "amount", paid,
                "link", s.base + "/content/receipt_" + o.id + ".html")));
        s.users.addTx(o.user, "online", now(), "АЗС №" + c.station.get("number"), c.station.get("id"), str(c.station.get("number")),
                String.valueOf(o.id), c.kind.equals("fuel") ? o.done : 0.0, items, receipts);
        o.message = c.kind.equals("goods") ? "Заказ выполнен" : c.kind.equals("charging") ? "Зарядка завершена" : "Заправка завершена";
        s.users.push(o.user, o.message, title + ": " + String.format("%.2f ₽", paid));
    }

    private double amountComplete(Order o) {
        if (o.status.equals("success") && o.c.goods != null) return o.c.amount;
        return o.c.units <= 0 ? 0 : round2(o.c.amount * o.done / o.c.units);
    }

    private Map<String, Object> fuelType(Calc c) {
        return byId(list(s.seed.get("fuel_types")), "id", c.fuel.get("fuel_type_id"), "Топливо не найдено");
    }

    private Map<String, Object> orderJson(Order o) {
        Calc c = o.c;
        boolean fuel = c.kind.equals("fuel");
        boolean ended = o.status.equals("success") || o.status.equals("failed");
        double complete = amountComplete(o);
        Map<String, Object> m = map("id", String.valueOf(o.id), "created", o.created, "completed", ended ? o.completed : null, "status", o.status,
                "type", c.kind.equals("goods") ? "money" : c.type, "volume", c.volume, "gas_station_id", c.station.get("id"),
                "fuel_dispenser_id", fuel ? str(c.dispenser.get("id")) : c.connector != null ? str(c.connector.get("id")) : null,
                "fuel_type_id", fuel ? c.fuel.get("fuel_type_id") : null, "fuel_type_cs_title", fuel ? fuelType(c).get("title") : null,
                "fuel_price", c.price, "fuel_discount_price", c.discountPrice,
                "discount", fuel ? round2((c.price - unitPrice(c.fuel)) * c.units) : 0, "fuel_quantity", c.units, "fuel_quantity_complete", o.done,
                "amount", c.amount, "amount_complete", complete, "amount_refund", ended ? round2(c.amount - complete) : null,
                "error_type", o.errorType, "error_text", o.errorText, "message", o.message, "point_spending", c.points,
                "payer_contact", o.user.phone, "bank_response", o.bank, "sbp_response", o.sbp, "goods", c.goods);
        if (c.connector != null) {
            double power = num(c.connector.get("power"));
            int total = (int) Math.ceil(c.units / power * 60);
            m.put("electro", map("connector_id", str(c.connector.get("id")), "connector_type_id", str(c.connector.get("connector_type_id")),
                    "connector_title", byId(list(s.seed.get("connector_types")), "id", c.connector.get("connector_type_id"), "").get("title"),
                    "charge_price", c.price, "charge_discount_price", null, "total_kw", c.units, "current_charge_kw", o.done,
                    "charging_time_in_minutes", total, "time_before_end_in_minutes", (int) Math.ceil((c.units - o.done) / power * 60)));
        }
        return m;
    }

    private Order order(StubServer.Ctx c) {
        Order o = orders.get((long) num(c.v(0)).doubleValue());
        if (o == null || o.user != c.user) throw fail(404, "Заказ не найден");
        return o;
    }

    private Map<String, Object> dict(String key, String updated) {
        String v = str(s.seed.get("catalogue_version"));
        return map("items", v.equals(updated) ? null : s.seed.get(key), "updated", v);
    }

    private String bindForm(String sid, String error) {
        return "<form method=\"post\" action=\"" + s.base + "/card-bind/" + sid + "\">"
                + (error == null ? "" : "<p style=\"color:#C62828\">" + error + "</p>")
                + "<p><input name=\"number\" placeholder=\"Номер карты\" inputmode=\"numeric\"></p>"
                + "<p><input name=\"expires\" placeholder=\"ММ/ГГ\"> <input name=\"cvc\" placeholder=\"CVC\" type=\"password\"></p>"
                + "<p><button type=\"submit\">Привязать карту</button></p></form>"
                + "<p><a href=\"" + bindSessions.get(sid)[1] + "?cancel=1\">Отмена</a></p>";
    }

    void routes() {
        // ---- catalogue (sync)
        s.on("GET", "azs/fuel_types", 'N', c -> dict("fuel_types", c.q("updated")));
        s.on("GET", "azs/features", 'N', c -> dict("features", c.q("updated")));
        s.on("GET", "azs/connector_types", 'N', c -> dict("connector_types", null));
        s.on("GET", "azs", 'N', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> st : list(s.seed.get("stations"))) {
                Map<String, Object> m = map("id", str(st.get("id")), "lat", st.get("lat"), "lon", st.get("lon"), "region", st.get("region"),
                        "number", st.get("number"), "address", st.get("address"), "owner", st.get("owner"), "actualization_date", catalogueTime,
                        "is_automatic", st.get("is_automatic"), "features", st.get("features"), "photos", st.get("photos"));
                List<Map<String, Object>> fuel = new ArrayList<>();
                for (Map<String, Object> f : list(st.get("fuel"))) {
                    fuel.add(map("fuel_type_id", str(f.get("fuel_type_id")), "price", f.get("price"), "discount_price", f.get("discount_price"),
                            "updated", catalogueTime, "currency_code", "rub"));
                }
                m.put("fuel", fuel);
                Map<String, Map<String, Object>> minByType = new LinkedHashMap<>();
                for (Map<String, Object> con : connectors(st)) {
                    String t = str(con.get("connector_type_id"));
                    Map<String, Object> cur = minByType.get(t);
                    if (cur == null || num(con.get("price_kwt")) < num(cur.get("min_price"))) {
                        minByType.put(t, map("connector_type_id", t, "min_price", con.get("price_kwt"), "min_discount_price", null,
                                "updated", catalogueTime, "currency_code", "rub"));
                    }
                }
                m.put("connector", new ArrayList<>(minByType.values()));
                r.add(m);
            }
            return r;
        });
        s.on("GET", "pay/config", 'O', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> st : list(s.seed.get("stations"))) {
                r.add(map("id", str(st.get("id")), "refueling_available", st.get("refueling_available")));
            }
            return map("gas_stations", r);
        });
        s.on("GET", "springs", 'N', c -> s.seed.get("springs"));
        // ---- stations, dispensers, prices
        s.on("GET", "pay/gas_station/{gs}", 'A', c -> {
            Map<String, Object> st = station(c.v(0));
            List<Map<String, Object>> ds = new ArrayList<>();
            for (Map<String, Object> d : list(st.get("dispensers"))) {
                ds.add(map("id", str(d.get("id")), "status", dispenserStatus(d), "fuel_types", d.get("fuel_types"),
                        "has_postpaid", d.containsKey("postpaid")));
            }
            return map("enabled", st.get("enabled"), "fuel_dispensers", ds);
        });
        s.on("GET", "pay/gas_station/{gs}/fuel_dispenser/{fd}", 'A', c -> {
            Map<String, Object> st = station(c.v(0));
            Map<String, Object> d = byId(list(st.get("dispensers")), "id", c.v(1), "Колонка не найдена");
            return map("status", dispenserStatus(d), "postpaid", postpaid(st, d));
        });
        s.on("GET", "pay/gas_station/{gs}/price_list", 'A', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> f : list(station(c.v(0)).get("fuel"))) {
                r.add(map("fuel_type_id", str(f.get("fuel_type_id")), "fuel_price", f.get("price"), "fuel_discount_price", f.get("discount_price")));
            }
            return r;
        });
        s.on("GET", "pay/gas_station/{gs}/goods", 'A', c -> station(c.v(0)).get("goods"));
        s.on("GET", "pay/gas_station/{gs}/electro", 'A', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> cp : list(station(c.v(0)).get("charge_points"))) {
                List<Map<String, Object>> cons = new ArrayList<>();
                for (Map<String, Object> con : list(cp.get("connectors"))) cons.add(connectorJson(con));
                r.add(map("external_charge_point_id", cp.get("external_charge_point_id"), "last_active_at", Instant.now().toString(),
                        "title", cp.get("title"), "available_connectors", cons));
            }
            return r;
        });
        s.on("GET", "pay/gas_station/{gs}/electro/connectors/{cid}", 'A',
                c -> connectorJson(byId(connectors(station(c.v(0))), "id", c.v(1), "Коннектор не найден")));
        s.on("GET", "secret-shopper/spytask", 'A', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (String id : c.query.getOrDefault("gas_station_id", List.of())) {
                r.add(map("gas_station_id", id, "is_exist", Boolean.TRUE.equals(station(id).get("spytask"))));
            }
            return r;
        });
        // ---- goods catalogue
        s.on("GET", "shop/goods/categories", 'N', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> cat : list(s.seed.get("categories"))) {
                r.add(map("id", str(cat.get("id")), "parent_id", str(cat.get("parent_id")), "parentId", str(cat.get("parent_id")),
                        "title", cat.get("title"), "tag", cat.get("tag")));
            }
            return r;
        });
        s.on("GET", "shop/goods", 'N', c -> s.seed.get("products"));
        // ---- orders
        s.on("POST", "pay/order/calc", 'A', c -> calcJson(calc(c.json(), c.user, false)));
        s.on("POST", "pay/order", 'A', c -> orderJson(create(c)));
        s.on("GET", "pay/order", 'A', c -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Order o : orders.values()) if (o.user == c.user && active(o)) r.add(orderJson(o));
            return r;
        });
        s.on("GET", "pay/order/{id}", 'A', c -> {
            Order o = order(c);
            advance(o);
            return orderJson(o);
        });
        s.on("DELETE", "pay/order/{id}", 'A', c -> {
            Order o = order(c);
            if (o.status.equals("pay_required")) finish(o, "error", "Заказ отменён");
            else if (o.c.kind.equals("charging") && active(o)) finish(o, null, null);
            else throw fail(400, "Заказ нельзя отменить");
            return null;
        });
        s.on("GET", "sbp/pay/{id}", 'N', c -> {
            Order o = orders.get((long) num(c.v(0)).doubleValue());
            if (o == null || o.sbp == null) throw fail(404, "Заказ не найден");
            // Opening this link alone counts as paying. The order goes to pay_processing, and its
            // next poll moves it to processing, with no bank confirming anything.
            if (o.status.equals("pay_required")) o.status = "pay_processing";
            return StubServer.Raw.html("Оплата через СБП", "<p>Заказ №" + o.id + " на сумму " + String.format("%.2f", o.c.amount)
                    + " ₽ " + (o.status.equals("failed") ? "не оплачен." : "оплачен.") + "</p>");
        });
        s.on("GET", "pay/sbp/banks", 'A', c -> s.seed.get("banks"));
        // ---- bank cards
        s.on("GET", "pay/card", 'A', c -> c.user.bankCards);
        s.on("POST", "pay/card", 'A', c -> {
            String backref = str(c.json().get("backref"));
            if (backref == null || !backref.startsWith("http")) throw fail(400, "Не передан адрес возврата");
            String sid = token();
            bindSessions.put(sid, new Object[] {c.user, backref});
            return map("form", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + bindForm(sid, null) + "</body></html>");
        });
        s.on("GET", "card-bind/{sid}", 'N', c -> {
            if (!bindSessions.containsKey(c.v(0))) throw fail(404, "Сессия привязки не найдена");
            return StubServer.Raw.html("Привязка карты", bindForm(c.v(0), null));
        });
        s.on("POST", "card-bind/{sid}", 'N', c -> {
            Object[] session = bindSessions.get(c.v(0));
            if (session == null) throw fail(404, "Сессия привязки не найдена");
            Map<String, Object> f = c.json();
            String number = Users.digitsOnly(str(f.get("number")));
            String exp = str(f.get("expires")) == null ? "" : str(f.get("expires")).trim();
            String err = null;
            // Only the length, an MM/YY expiry not before the current month and a three-digit CVC
            // are checked. A failed check returns the form again with the error.
            if (number.length() < 16 || number.length() > 19) err = "Некорректный номер карты";
            else if (!exp.matches("(0[1-9]|1[0-2])/\\d\\d") || YearMonth.of(2000 + Integer.parseInt(exp.substring(3)),
                    Integer.parseInt(exp.substring(0, 2))).isBefore(YearMonth.now())) err = "Некорректный срок действия";
            else if (!str(f.get("cvc") == null ? "" : f.get("cvc")).matches("\\d{3}")) err = "Некорректный CVC";
            if (err != null) return StubServer.Raw.html("Привязка карты", bindForm(c.v(0), err));
            Users.User u = (Users.User) session[0];
            String tok = token();
            char first = number.charAt(0);
            u.bankCards.add(map("token", tok, "card_num", number.substring(0, 6) + "******" + number.substring(number.length() - 4),
                    "expires", exp, "card_type", first == '4' ? "visa" : first == '5' ? "master_card" : first == '2' ? "mir" : "unknown"));
            if (number.endsWith("0002")) decliningCards.add(tok);
            bindSessions.remove(c.v(0));
            // The session is removed before the redirect to the backref, so posting the same form
            // again gives 404.
            return new StubServer.Raw(302, null, new byte[0], (String) session[1]);
        });
        s.on("DELETE", "pay/card", 'A', c -> {
            Map<String, Object> card = byId(c.user.bankCards, "token", c.json().get("token"), "Банковская карта не найдена");
            c.user.bankCards.remove(card);
            return null;
        });
    }
}
