// Stand-in for the salon's server: the data and rules of the one salon it serves (see StubServer).
package io.selrivan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * One salon's data in memory, seeded from salon-seed.json. Rows are kept in the JSON shapes the
 * app reads; every stored row carries "updateTime" (a strictly increasing stamp), and deletions
 * only set "isDeleted", so a sync returns exactly the rows stamped after the client's last sync.
 * All methods are synchronized: one lock for the whole salon.
 */
final class SalonStore {

    /** The LoginResponse lists, in its order. */
    static final String[] LISTS = {"clients", "sources", "discountTypes", "categories", "services",
            "paymentTypes", "masters", "masterSchedules", "restTimes", "masterServices", "reservations"};
    static final Set<String> STATUSES = Set.of("AWAITING", "SERVED", "NOT_SERVED", "CONFIRMED");
    private static final Pattern RELATIVE = Pattern.compile("@day([+-]\\d+)(?: (\\d\\d:\\d\\d))?");
    private static final Pattern TIME = Pattern.compile("([01]\\d|2[0-3]):[0-5]\\d|24:00");
    private static final int PAGE_SIZE = 20;

    private final ZoneId zone = ZoneId.systemDefault();
    private final LocalDate today = LocalDate.now(zone);
    private final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final JsonObject user;
    private final List<JsonObject> firms = new ArrayList<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private JsonObject appUpdate;
    private long clock;

    SalonStore(Path seedFile) throws IOException {
        JsonObject seed = (JsonObject) resolve(JsonParser.parseString(
                new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
        user = seed.getAsJsonObject("user");
        appUpdate = seed.getAsJsonObject("appUpdate");
        long now = stamp();
        user.addProperty("updateTime", now);
        for (JsonElement f : seed.getAsJsonArray("firms")) {
            f.getAsJsonObject().addProperty("updateTime", now);
            firms.add(f.getAsJsonObject());
        }
        for (String list : LISTS) {
            tables.put(list, new LinkedHashMap<>());
            lastIds.put(list, 0);
        }
        for (String list : LISTS) {
            JsonArray rows = seed.has(list) && !list.equals("restTimes") ? seed.getAsJsonArray(list) : new JsonArray();
            for (JsonElement row : rows) put(list, row.getAsJsonObject());
        }
        for (String part : new String[]{"reservationMasters", "reservationServices", "reservationClients"}) lastIds.put(part, 0);
        for (JsonObject r : tables.get("reservations").values()) {
            for (JsonElement c : array(r, "clients")) lastIds.merge("reservationClients", id(c.getAsJsonObject()), Math::max);
            for (JsonElement rm : array(r, "reservationMasters")) {
                lastIds.merge("reservationMasters", id(rm.getAsJsonObject()), Math::max);
                for (JsonElement rs : array(rm.getAsJsonObject(), "reservationServices")) {
                    lastIds.merge("reservationServices", id(rs.getAsJsonObject()), Math::max);
                }
            }
        }
        JsonObject workDays = seed.getAsJsonObject("workDays");
        Set<String> daysOff = new HashSet<>();
        for (JsonElement off : workDays.getAsJsonArray("daysOff")) {
            daysOff.add(off.getAsJsonObject().get("master").getAsInt() + " " + str(off.getAsJsonObject(), "date"));
        }
        for (LocalDate d = today.withDayOfMonth(1); d.isBefore(today.withDayOfMonth(1).plusMonths(2)); d = d.plusDays(1)) {
            for (JsonElement master : workDays.getAsJsonArray("masters")) {
                if (!daysOff.contains(master.getAsInt() + " " + d)) schedule(master.getAsInt(), d.toString(), false);
            }
        }
        for (JsonElement rt : seed.getAsJsonArray("restTimes")) saveRestTime(rt.getAsJsonObject(), null);
        for (JsonObject r : tables.get("reservations").values()) decorateReservation(r);
        for (JsonElement p : seed.getAsJsonArray("payments")) payments.add(p.getAsJsonObject());
        for (JsonElement n : seed.getAsJsonArray("notifications")) notifications.add(n.getAsJsonObject());
    }

    // ---------------------------------------------------------------- session

    synchronized JsonObject login(String username, String password) {
        if (!digits(username).equals(digits(str(user, "phoneNumber"))) || !str(user, "password").equals(password)) {
            throw StubServer.error(400, "Неверный номер телефона или пароль");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsInt());
        return changes(token, new JsonArray(), 0);
    }

    synchronized Integer userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized void logout(String token, String deviceToken) {
        tokens.remove(token);
        if (deviceToken != null) devices.remove(deviceToken);
    }

    /**
     * What changed after since (0: everything not deleted), for the requested firms of the user
     * (all of them when none are named). user and firms come only when they changed.
     */
    synchronized JsonObject changes(String token, JsonArray firmIds, long since) {
        Set<Integer> wanted = new HashSet<>();
        for (JsonElement id : firmIds) wanted.add(id.getAsInt());
        Set<Integer> firmSet = new HashSet<>();
        Set<Integer> companies = new HashSet<>();
        for (JsonObject f : firms) {
            if (wanted.isEmpty() || wanted.contains(id(f))) {
                firmSet.add(id(f));
                companies.add(refId(f, "company"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("syncTime", stamp());
        if (time(user) > since) {
            JsonObject u = new JsonObject();
            for (String key : new String[]{"id", "name", "surname", "phoneNumber"}) u.add(key, user.get(key));
            u.addProperty("accessToken", token);
            data.add("user", u);
        }
        if (firms.stream().anyMatch(f -> time(f) > since)) {
            JsonArray out = new JsonArray();
            for (JsonObject f : firms) out.add(copy(f));
            data.add("firms", out);
        }
        for (String list : LISTS) {
            JsonArray out = new JsonArray();
            for (JsonObject row : tables.get(list).values()) {
                boolean inScope = list.equals("clients") ? companies.contains(row.get("companyId").getAsInt())
                        : firmOf(list, row) == null || firmSet.contains(firmOf(list, row));
                if (inScope && time(row) > since && (since > 0 || !bool(row, "isDeleted"))) out.add(copy(row));
            }
            data.add(list, out);
        }
        return data;
    }

    /** The "update" the sync reply carries when a newer app version than appVersion is out. */
    synchronized JsonObject updateFor(int appVersion) {
        return appUpdate != null && appUpdate.get("version").getAsInt() > appVersion ? appUpdate.deepCopy() : null;
    }

    synchronized void publishAppVersion(int version, boolean required, String... whatIsNew) {
        appUpdate = new JsonObject();
        appUpdate.addProperty("version", version);
        JsonArray news = new JsonArray();
        for (String n : whatIsNew) news.add(n);
        appUpdate.add("whatIsNew", news);
        appUpdate.addProperty("isRequired", required);
    }

    // ---------------------------------------------------------------- reservations

    synchronized JsonObject reservation(int id) {
        return copy(find("reservations", id));
    }

    /** Creates (old == null) or rewrites a reservation from the app's Reservation.toJson(). */
    synchronized JsonObject saveReservation(JsonObject in, Integer id, Integer headerFirm) {
        JsonObject old = id == null ? null : find("reservations", id);
        if (in == null) throw StubServer.error(400, "Нет данных записи");
        Integer firm = old != null ? refId(old, "firm") : refId(in, "firm") != null ? refId(in, "firm") : headerFirm;
        checkFirm(firm);
        if (!in.has("startTime") || in.get("startTime").isJsonNull()) throw StubServer.error(400, "Укажите время записи");
        JsonArray masters = array(in, "reservationMasters");
        JsonArray clients = array(in, "clients");
        if (masters.size() == 0) throw StubServer.error(400, "Выберите мастера");
        if (clients.size() == 0) throw StubServer.error(400, "Укажите клиента");
        JsonObject r = new JsonObject();
        r.addProperty("id", old != null ? id(old) : nextId("reservations"));
        r.add("startTime", in.get("startTime"));
        r.add("comment", in.get("comment"));
        r.addProperty("isDeleted", false);
        r.add("firm", ref(firm));
        r.addProperty("kind", in.has("kind") && !in.get("kind").isJsonNull() ? str(in, "kind") : "SINGLE_CLIENT");
        String status = in.has("status") && !in.get("status").isJsonNull() ? str(in, "status") : "AWAITING";
        if (!STATUSES.contains(status)) throw StubServer.error(400, "Неизвестный статус");
        r.addProperty("status", status);
        Integer paymentType = refId(in, "paymentType");
        r.add("paymentType", paymentType == null ? JsonNull.INSTANCE : ref(paymentType));

        Map<Integer, JsonObject> oldMasters = byId(old == null ? new JsonArray() : array(old, "reservationMasters"));
        int serviceCount = 0;
        for (JsonElement e : masters) {
            JsonObject rm = e.getAsJsonObject();
            JsonObject master = find("masters", refId(rm, "master") == null ? -1 : refId(rm, "master"));
            if (bool(master, "isDeleted") || !firm.equals(refId(master, "firm"))) throw StubServer.error(400, "Мастер не работает в этом салоне");
            JsonElement end = rm.get("endTime");
            if (end == null || end.isJsonNull() || end.getAsLong() <= r.get("startTime").getAsLong()) {
                throw StubServer.error(400, "Время окончания раньше начала");
            }
            JsonObject previous = oldMasters.get(intOrNull(rm, "id"));
            rm.addProperty("id", previous != null ? id(previous) : nextId("reservationMasters"));
            rm.addProperty("prepaymentsSum", previous != null ? previous.get("prepaymentsSum").getAsInt() : 0);
            Map<Integer, JsonObject> oldServices = byId(previous == null ? new JsonArray() : array(previous, "reservationServices"));
            for (JsonElement s : array(rm, "reservationServices")) {
                JsonObject rs = s.getAsJsonObject();
                JsonObject service = find("services", refId(rs, "service") == null ? -1 : refId(rs, "service"));
                if (bool(service, "isDeleted")) throw StubServer.error(400, "Услуга удалена: " + str(service, "name"));
                rs.addProperty("id", oldServices.containsKey(intOrNull(rs, "id")) ? intOrNull(rs, "id") : nextId("reservationServices"));
                if (!rs.has("price") || rs.get("price").isJsonNull()) rs.add("price", service.get("price"));
                serviceCount++;
            }
        }
        if (serviceCount == 0) throw StubServer.error(400, "Выберите хотя бы одну услугу");
        r.add("reservationMasters", masters);

        Map<Integer, JsonObject> oldClients = byId(old == null ? new JsonArray() : array(old, "clients"));
        for (JsonElement e : clients) {
            JsonObject c = e.getAsJsonObject();
            JsonObject previous = oldClients.get(intOrNull(c, "id"));
            c.addProperty("id", previous != null ? id(previous) : nextId("reservationClients"));
            for (String key : new String[]{"type", "confirmation"}) {
                if (!c.has(key) || c.get(key).isJsonNull()) {
                    c.addProperty(key, previous != null ? str(previous, key) : key.equals("type") ? "PARTNER" : "NOT_CONFIRMED");
                }
            }
            c.addProperty("status", status);
            if (!c.has("peopleCount") || c.get("peopleCount").getAsInt() < 1) c.addProperty("peopleCount", 1);
            addClientIfNew(c, firm);
        }
        r.add("clients", clients);
        decorateReservation(r);
        if (status.equals("SERVED")) recordPayment(r);
        return copy(put("reservations", r));
    }

    synchronized JsonObject deleteReservation(int id, String rejectionReason) {
        JsonObject r = find("reservations", id);
        r.addProperty("isDeleted", true);
        for (JsonElement c : array(r, "clients")) c.getAsJsonObject().addProperty("rejectionReason", rejectionReason);
        return copy(put("reservations", r));
    }

    synchronized JsonObject setReservationStatus(int id, String status) {
        if (status == null || !STATUSES.contains(status)) throw StubServer.error(400, "Неизвестный статус");
        JsonObject r = find("reservations", id);
        r.addProperty("status", status);
        for (JsonElement e : array(r, "clients")) {
            e.getAsJsonObject().addProperty("status", status);
            if (status.equals("CONFIRMED")) e.getAsJsonObject().addProperty("confirmation", "CONFIRMED");
        }
        if (status.equals("SERVED")) recordPayment(r);
        return copy(put("reservations", r));
    }

    /** Each client of the reservation with the payments made for it. */
    synchronized JsonObject payments(int reservationId) {
        JsonObject r = find("reservations", reservationId);
        JsonArray out = new JsonArray();
        for (JsonElement c : array(r, "clients")) {
            JsonArray list = new JsonArray();
            for (JsonObject p : payments) {
                if (p.get("reservationId").getAsInt() == reservationId && p.get("reservationClientId").getAsInt() == id(c.getAsJsonObject())) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"amount", "cashBoxName", "paymentTypeName"}) item.add(key, p.get(key));
                    list.add(item);
                }
            }
            JsonObject entry = new JsonObject();
            entry.add("reservationClient", c.deepCopy());
            entry.add("payments", list);
            out.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("clientPayments", out);
        return data;
    }

    /** A served reservation is paid up: what its first client still owes is booked as paid. */
    private void recordPayment(JsonObject r) {
        int paid = payments.stream().filter(p -> p.get("reservationId").getAsInt() == id(r))
                .mapToInt(p -> p.get("amount").getAsInt()).sum();
        int due = r.get("totalPrice").getAsInt() - paid;
        if (due <= 0) return;
        Integer type = refId(r, "paymentType");
        JsonObject p = new JsonObject();
        p.addProperty("reservationId", id(r));
        p.addProperty("reservationClientId", id(array(r, "clients").get(0).getAsJsonObject()));
        p.addProperty("amount", due);
        p.addProperty("cashBoxName", type == null ? "Основная касса" : "Безналичный расчёт");
        p.addProperty("paymentTypeName", type == null ? "Наличные" : str(find("paymentTypes", type), "name"));
        payments.add(p);
    }

    /** Fills what the server derives: names of referenced rows, the client comment, the total. */
    private void decorateReservation(JsonObject r) {
        int total = 0;
        for (JsonElement e : array(r, "reservationMasters")) {
            for (JsonElement s : array(e.getAsJsonObject(), "reservationServices")) {
                JsonObject rs = s.getAsJsonObject();
                rs.add("service", named(find("services", refId(rs, "service"))));
                total += net(rs);
            }
        }
        r.addProperty("totalPrice", total);
        Integer paymentType = refId(r, "paymentType");
        if (paymentType != null) {
            JsonObject type = find("paymentTypes", paymentType);
            JsonObject pref = ref(paymentType);
            for (String key : new String[]{"name", "amount", "type"}) pref.add(key, type.get(key));
            r.add("paymentType", pref);
        }
        for (JsonElement e : array(r, "clients")) {
            Integer source = refId(e.getAsJsonObject(), "source");
            if (source != null) e.getAsJsonObject().add("source", named(find("sources", source)));
        }
        JsonObject first = array(r, "clients").get(0).getAsJsonObject();
        r.add("clientComment", first.has("comment") ? first.get("comment") : JsonNull.INSTANCE);
    }

    /** The price of a reservation service after its discount, as the app computes it. */
    private static int net(JsonObject rs) {
        int price = rs.get("price").getAsInt();
        int amount = rs.has("discountAmount") && !rs.get("discountAmount").isJsonNull() ? rs.get("discountAmount").getAsInt() : 0;
        String type = rs.has("discountAmountType") && !rs.get("discountAmountType").isJsonNull() ? str(rs, "discountAmountType") : "";
        if (type.equals("PERCENT")) return price * (100 - amount) / 100;
        if (type.equals("SPECIFIC_SUM")) return Math.max(0, price - amount);
        return price;
    }

    /** A reservation made for an unknown phone adds that client to the company's client base. */
    private void addClientIfNew(JsonObject c, int firm) {
        String phone = c.has("clientPhone") && !c.get("clientPhone").isJsonNull() ? digits(str(c, "clientPhone")) : "";
        if (phone.length() != 11) return;
        int company = refId(firm(firm), "company");
        for (JsonObject client : tables.get("clients").values()) {
            if (phone.equals(str(client, "phoneNumber")) && client.get("companyId").getAsInt() == company) return;
        }
        JsonObject client = new JsonObject();
        client.addProperty("id", nextId("clients"));
        client.add("name", c.get("clientName"));
        client.addProperty("phoneNumber", phone);
        client.addProperty("isDeleted", false);
        client.add("discount", JsonNull.INSTANCE);
        client.addProperty("companyId", company);
        client.addProperty("status", "NORMAL");
        put("clients", client);
    }

    // ---------------------------------------------------------------- masters' days

    /**
     * Creates (id == null) or changes a rest time. Its schedule day is the given masterSchedule.id
     * or else the master's entry for that date, made when missing. Breaks of a master may not
     * overlap.
     */
    synchronized JsonObject saveRestTime(JsonObject in, Integer id) {
        if (in == null) throw StubServer.error(400, "Нет данных перерыва");
        JsonObject old = id == null ? null : find("restTimes", id);
        JsonObject ms = in.getAsJsonObject("masterSchedule");
        if (ms == null) throw StubServer.error(400, "Не указан рабочий день");
        JsonObject master = find("masters", refId(ms, "master") == null ? -1 : refId(ms, "master"));
        checkFirm(refId(master, "firm"));
        Integer scheduleId = intOrNull(ms, "id");
        boolean known = scheduleId != null && tables.get("masterSchedules").containsKey(scheduleId);
        if (!known && !isDate(str(ms, "date"))) throw StubServer.error(400, "Неверная дата");
        JsonObject schedule = known ? find("masterSchedules", scheduleId) : schedule(id(master), str(ms, "date"), null);
        if (refId(schedule, "master") != id(master)) throw StubServer.error(400, "Рабочий день другого мастера");
        String start = str(in, "startTime"), end = str(in, "endTime");
        if (start == null || end == null || !TIME.matcher(start).matches() || !TIME.matcher(end).matches()
                || start.compareTo(end) >= 0) {
            throw StubServer.error(400, "Неверное время перерыва");
        }
        boolean deleted = bool(in, "isDeleted");
        for (JsonObject other : tables.get("restTimes").values()) {
            if (!deleted && !bool(other, "isDeleted") && (old == null || id(other) != id(old))
                    && refId(other.getAsJsonObject("masterSchedule"), "master") == id(master)
                    && str(other.getAsJsonObject("masterSchedule"), "date").equals(str(schedule, "date"))
                    && str(other, "startTime").compareTo(end) < 0 && start.compareTo(str(other, "endTime")) < 0) {
                throw StubServer.error(400, "Перерыв пересекается с другим перерывом мастера");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", old != null ? id(old) : nextId("restTimes"));
        JsonObject sref = ref(id(schedule));
        sref.add("master", ref(id(master)));
        sref.add("date", schedule.get("date"));
        r.add("masterSchedule", sref);
        r.addProperty("startTime", start);
        r.addProperty("endTime", end);
        r.addProperty("isDeleted", deleted);
        return copy(put("restTimes", r));
    }

    /** Marks a master's day as working (isDeleted false) or not, making the entry when missing. */
    synchronized JsonObject setWorkDay(int masterId, String date, boolean isDeleted) {
        checkFirm(refId(find("masters", masterId), "firm"));
        if (!isDate(date)) throw StubServer.error(400, "Неверная дата");
        return copy(schedule(masterId, date, isDeleted));
    }

    /** The master's schedule entry for date; isDeleted null finds or makes one without changing it. */
    private JsonObject schedule(int masterId, String date, Boolean isDeleted) {
        for (JsonObject s : tables.get("masterSchedules").values()) {
            if (refId(s, "master") == masterId && str(s, "date").equals(date)) {
                if (isDeleted == null || bool(s, "isDeleted") == isDeleted) return s;
                s.addProperty("isDeleted", isDeleted);
                return put("masterSchedules", s);
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId("masterSchedules"));
        s.add("master", ref(masterId));
        s.addProperty("date", date);
        s.addProperty("isDeleted", isDeleted != null && isDeleted);
        return put("masterSchedules", s);
    }

    /** The master's counts and sums for the day of dateMillis, from the stored reservations. */
    synchronized JsonObject turnover(int masterId, long dateMillis) {
        JsonObject master = find("masters", masterId);
        checkFirm(refId(master, "firm"));
        LocalDate day = Instant.ofEpochMilli(dateMillis).atZone(zone).toLocalDate();
        int served = 0, notServed = 0, awaiting = 0, cash = 0, nonCash = 0;
        for (JsonObject r : tables.get("reservations").values()) {
            if (bool(r, "isDeleted") || !Instant.ofEpochMilli(r.get("startTime").getAsLong()).atZone(zone).toLocalDate().equals(day)) continue;
            for (JsonElement e : array(r, "reservationMasters")) {
                if (refId(e.getAsJsonObject(), "master") != masterId) continue;
                switch (str(r, "status")) {
                    case "SERVED":
                        served++;
                        int sum = 0;
                        for (JsonElement s : array(e.getAsJsonObject(), "reservationServices")) sum += net(s.getAsJsonObject());
                        if (refId(r, "paymentType") == null) cash += sum; else nonCash += sum;
                        break;
                    case "NOT_SERVED":
                        notServed++;
                        break;
                    default:
                        awaiting++;
                }
            }
        }
        int turnover = cash + nonCash;
        Integer salary = master.has("salaryPercent") ? turnover * master.get("salaryPercent").getAsInt() / 100 : null;
        JsonObject data = new JsonObject();
        data.addProperty("servedReservationsCount", served);
        data.addProperty("notServedReservationCount", notServed);
        data.addProperty("awaitingReservationsCount", awaiting);
        data.addProperty("turnover", turnover);
        data.addProperty("turnoverInCash", cash);
        data.addProperty("turnoverInNonCash", nonCash);
        data.addProperty("expenseAmount", 0);
        data.addProperty("profit", turnover - (salary == null ? 0 : salary));
        data.add("masterSalary", salary == null ? JsonNull.INSTANCE : new JsonPrimitive(salary));
        return data;
    }

    // ---------------------------------------------------------------- masters and services

    /** Adds (id == null) or edits a master; deleting one also drops its services. */
    synchronized JsonObject saveMaster(JsonObject in, Integer id, Integer firm, boolean delete) {
        if (in == null) throw StubServer.error(400, "Нет данных мастера");
        JsonObject m = id == null ? new JsonObject() : find("masters", id);
        if (id == null) {
            checkFirm(refId(in, "firm") != null ? refId(in, "firm") : firm);
            m.addProperty("id", nextId("masters"));
            m.add("firm", ref(refId(in, "firm") != null ? refId(in, "firm") : firm));
        }
        checkFirm(refId(m, "firm"));
        if (!delete) {
            if (str(in, "name") == null || str(in, "name").trim().isEmpty()) throw StubServer.error(400, "Введите имя мастера");
            for (String key : new String[]{"name", "surname", "phoneNumber", "profession", "imageUrl"}) {
                m.addProperty(key, in.has(key) && !in.get(key).isJsonNull() ? str(in, key) : "");
            }
            m.addProperty("phoneNumber", digits(str(m, "phoneNumber")));
        }
        m.addProperty("isDeleted", delete);
        if (delete) {
            for (JsonObject ms : tables.get("masterServices").values()) {
                if (refId(ms, "master") == id(m) && !bool(ms, "isDeleted")) deleteRow("masterServices", ms);
            }
        }
        return copy(put("masters", m));
    }

    /** Edits or deletes a salon service; deleting one also drops it from every master. */
    synchronized JsonObject saveService(int id, JsonObject in, boolean delete) {
        if (in == null) throw StubServer.error(400, "Нет данных услуги");
        JsonObject s = find("services", id);
        checkFirm(refId(s, "firm"));
        if (!delete) {
            if (str(in, "name") == null || str(in, "name").trim().isEmpty()) throw StubServer.error(400, "Введите название услуги");
            if (!in.has("price") || in.get("price").getAsInt() < 0) throw StubServer.error(400, "Неверная цена");
            JsonObject category = find("categories", refId(in, "category") == null ? -1 : refId(in, "category"));
            for (String key : new String[]{"name", "price", "priceMax", "duration", "express"}) {
                if (in.has(key)) s.add(key, in.get(key));
            }
            s.add("category", named(category));
            for (String key : new String[]{"discount", "discountAmountType", "discountEndDate"}) {
                if (in.has(key)) s.add(key, in.get(key)); else s.remove(key);
            }
        }
        s.addProperty("isDeleted", delete);
        if (delete) {
            for (JsonObject ms : tables.get("masterServices").values()) {
                if (refId(ms, "service") == id && !bool(ms, "isDeleted")) deleteRow("masterServices", ms);
            }
        }
        return copy(put("services", s));
    }

    /** Keeps a suggested service for the catalogue's editors; it is not added to the salon. */
    synchronized void suggestService(JsonObject service) {
        if (service == null || str(service, "name") == null || str(service, "name").trim().isEmpty()) {
            throw StubServer.error(400, "Введите название услуги");
        }
        suggestions.add(service);
    }

    /** Gives the master the services (their salon price and duration); returns the records made. */
    synchronized JsonObject addMasterServices(int masterId, JsonArray serviceIds) {
        JsonObject master = find("masters", masterId);
        checkFirm(refId(master, "firm"));
        List<JsonObject> services = new ArrayList<>();
        for (JsonElement sid : serviceIds) {
            JsonObject service = find("services", sid.getAsInt());
            if (bool(service, "isDeleted") || !refId(service, "firm").equals(refId(master, "firm"))) {
                throw StubServer.error(400, "Услуга недоступна: " + str(service, "name"));
            }
            services.add(service);
        }
        JsonArray out = new JsonArray();
        for (JsonObject service : services) {
            JsonObject ms = tables.get("masterServices").values().stream()
                    .filter(x -> refId(x, "master") == masterId && refId(x, "service") == id(service))
                    .findFirst().orElse(null);
            if (ms != null && !bool(ms, "isDeleted")) continue;
            if (ms == null) {
                ms = new JsonObject();
                ms.addProperty("id", nextId("masterServices"));
                ms.add("master", ref(masterId));
            }
            ms.add("service", named(service));
            ms.add("price", service.get("price"));
            ms.add("duration", service.get("duration"));
            ms.addProperty("isDeleted", false);
            out.add(copy(put("masterServices", ms)));
        }
        JsonObject data = new JsonObject();
        data.add("masterServices", out);
        return data;
    }

    synchronized JsonObject saveMasterService(int id, JsonObject in, boolean delete) {
        JsonObject ms = find("masterServices", id);
        checkFirm(refId(find("masters", refId(ms, "master")), "firm"));
        if (delete) return copy(deleteRow("masterServices", ms));
        if (in == null || !in.has("price") || in.get("price").getAsInt() < 0) throw StubServer.error(400, "Неверная цена");
        if (!in.has("duration") || in.get("duration").getAsInt() <= 0) throw StubServer.error(400, "Неверная длительность");
        ms.add("price", in.get("price"));
        ms.add("duration", in.get("duration"));
        ms.addProperty("isDeleted", false);
        return copy(put("masterServices", ms));
    }

    // ---------------------------------------------------------------- devices and notifications

    /** Keeps the device (by its token) for pushes; returns the user's unread notification count. */
    synchronized int registerDevice(int userId, JsonObject device) {
        String token = device == null ? null : str(device, "deviceToken");
        if (token == null || token.isEmpty()) throw StubServer.error(400, "Нет токена устройства");
        device.addProperty("userId", userId);
        devices.put(token, device);
        return (int) notifications.stream().filter(n -> !bool(n, "seen")).count();
    }

    /**
     * A page of notifications, newest first, older than lastId when given, of types containing
     * type; they come as they were and are then marked seen.
     */
    synchronized JsonObject notifications(String type, Integer lastId) {
        List<JsonObject> page = notifications.stream()
                .filter(n -> type == null || str(n, "type").contains(type))
                .filter(n -> lastId == null || id(n) < lastId)
                .sorted(Comparator.comparingInt(SalonStore::id).reversed())
                .limit(PAGE_SIZE).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        for (JsonObject n : page) {
            out.add(n.deepCopy());
            n.addProperty("seen", true);
        }
        JsonObject data = new JsonObject();
        data.add("notifications", out);
        return data;
    }

    // ---------------------------------------------------------------- helpers

    private long stamp() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private JsonObject put(String table, JsonObject row) {
        row.addProperty("updateTime", stamp());
        tables.get(table).put(id(row), row);
        lastIds.merge(table, id(row), Math::max);
        return row;
    }

    private JsonObject deleteRow(String table, JsonObject row) {
        row.addProperty("isDeleted", true);
        return put(table, row);
    }

    private int nextId(String table) {
        return lastIds.merge(table, 1, Integer::sum);
    }

    private JsonObject find(String table, Integer id) {
        JsonObject row = id == null ? null : tables.get(table).get(id);
        if (row == null || (firmOf(table, row) != null && firm(firmOf(table, row)) == null)) {
            throw StubServer.error(404, "Не найдено: " + table + " " + id);
        }
        return row;
    }

    private JsonObject firm(int id) {
        return firms.stream().filter(f -> id(f) == id).findFirst().orElse(null);
    }

    /** Writes are allowed only in the user's own salons. */
    private void checkFirm(Integer firm) {
        if (firm == null) throw StubServer.error(400, "Не выбран салон");
        if (firm(firm) == null) throw StubServer.error(403, "Нет доступа к салону " + firm);
    }

    /** The salon a row belongs to; null for rows shared by all salons. */
    private Integer firmOf(String table, JsonObject row) {
        switch (table) {
            case "masters": case "services": case "discountTypes": case "paymentTypes": case "reservations":
                return refId(row, "firm");
            case "masterServices": case "masterSchedules":
                return masterFirm(refId(row, "master"));
            case "restTimes":
                return masterFirm(refId(row.getAsJsonObject("masterSchedule"), "master"));
            default:
                return null;
        }
    }

    private Integer masterFirm(Integer masterId) {
        JsonObject m = masterId == null ? null : tables.get("masters").get(masterId);
        return m == null ? null : refId(m, "firm");
    }

    /** Replaces "@day+N" strings by dates and "@day+N HH:mm" by epoch milliseconds. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(resolve(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = today.plusDays(Integer.parseInt(m.group(1)));
                return m.group(2) == null ? new JsonPrimitive(day.toString())
                        : new JsonPrimitive(day.atTime(LocalTime.parse(m.group(2))).atZone(zone).toInstant().toEpochMilli());
            }
        }
        return e;
    }

    /** A row as sent: a copy without the server's own terms (a master's salary percent). */
    private static JsonObject copy(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("salaryPercent");
        return copy;
    }

    private static Map<Integer, JsonObject> byId(JsonArray rows) {
        Map<Integer, JsonObject> map = new HashMap<>();
        for (JsonElement e : rows) {
            if (intOrNull(e.getAsJsonObject(), "id") != null) map.put(id(e.getAsJsonObject()), e.getAsJsonObject());
        }
        return map;
    }

    /** A reference to a row by id, with its name. */
    private static JsonObject named(JsonObject row) {
        JsonObject o = ref(id(row));
        o.add("name", row.get("name"));
        return o;
    }

    static JsonObject ref(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    static Integer refId(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? intOrNull(e.getAsJsonObject(), "id") : null;
    }

    static Integer intOrNull(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static long time(JsonObject row) {
        return row.get("updateTime").getAsLong();
    }

    private static boolean isDate(String s) {
        return s != null && s.matches("\\d{4}-\\d\\d-\\d\\d");
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }
}
