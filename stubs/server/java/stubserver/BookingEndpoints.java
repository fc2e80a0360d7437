// Stand-in for the app maker's booking backend: staff, their services, the month calendar, the
// free hours of a day, bookings and declines, from booking.json and the bookings stored here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Times are the shop's wall-clock times written as if they were UTC, as the app reads them. Work
 * hours, lunch and group sessions are "HH:mm" in booking.json; days of the week run from 0
 * (Sunday) to 6. A simple booking may start every SLOT_MINUTES within the staff's work time when
 * the services' total time (duration plus waiting) fits before the end, misses lunch and overlaps
 * no booking of that staff. A group service is booked by session, while it has room.
 */
final class BookingEndpoints {

    static final int SLOT_MINUTES = 30;
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final int BOOKED = 0;
    private static final int CANCELED = 1;
    private static final int COMPLETED = 2;

    private BookingEndpoints() {
    }

    static void register(StubServer s) {
        s.route("GET", "Staff/App/{appId}", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement staff : staffList(call.store())) {
                JsonObject source = staff.getAsJsonObject();
                list.add(staffHeader(source));
            }
            return list;
        });
        s.route("GET", "Staff/App/{appId}/{staffId}", call -> {
            JsonObject staff = staff(call.store(), call.pathInt("staffId"));
            JsonObject result = staffHeader(staff);
            JsonArray categories = new JsonArray();
            for (JsonElement category : staff.getAsJsonArray("categories")) {
                JsonObject source = category.getAsJsonObject();
                JsonObject copy = new JsonObject();
                for (String key : new String[]{"id", "name", "imageName"}) {
                    copy.add(key, source.get(key));
                }
                copy.add("simpleServices", wireServices(staff, source.getAsJsonArray("simpleServices")));
                copy.add("groupServices", wireServices(staff, source.getAsJsonArray("groupServices")));
                categories.add(copy);
            }
            result.add("categories", categories);
            return result;
        });
        s.route("POST", "Booking/App/GetCalendar", call -> {
            JsonObject body = call.jsonObject();
            JsonObject staff = staff(call.store(), body.get("StaffId").getAsInt());
            List<JsonObject> services = services(staff, body.getAsJsonArray("Services"));
            List<JsonObject> bookings = bookings(call.store());
            Calendar month = utc(body.get("DateTime").getAsLong());
            month.set(Calendar.DAY_OF_MONTH, 1);
            long first = dayStart(month.getTimeInMillis());
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            long now = now(call.store());
            JsonArray result = new JsonArray();
            for (int i = 0; i < days; i++) {
                long day = first + i * DAY;
                JsonObject monthDay = new JsonObject();
                monthDay.addProperty("dateTime", day);
                monthDay.addProperty("isFree", freeHours(staff, services, bookings, day, now).size() > 0);
                result.add(monthDay);
            }
            return result;
        });
        s.route("POST", "Booking/App/GetFreeHoursByDay", call -> {
            JsonObject body = call.jsonObject();
            JsonObject staff = staff(call.store(), body.get("StaffId").getAsInt());
            List<JsonObject> services = services(staff, body.getAsJsonArray("Services"));
            JsonArray result = new JsonArray();
            for (long[] hour : freeHours(staff, services, bookings(call.store()), dayStart(body.get("DateTime").getAsLong()), now(call.store()))) {
                JsonObject dayHour = new JsonObject();
                dayHour.addProperty("dateTime", hour[0]);
                dayHour.addProperty("duration", hour[1]);
                result.add(dayHour);
            }
            return result;
        });
        s.route("POST", "Booking/App", call -> {
            JsonObject client = call.requireClient();
            JsonObject body = call.jsonObject();
            JsonObject staff = staff(call.store(), body.get("staffId").getAsInt());
            List<JsonObject> services = services(staff, body.getAsJsonArray("services"));
            if (services.isEmpty()) {
                throw new ApiError(400, "ERROR_SERVICE_ID_IS_INCORRECT");
            }
            if (!client.has("phoneNumber") || client.get("phoneNumber").isJsonNull()
                    || client.get("phoneNumber").getAsString().trim().isEmpty()) {
                throw new ApiError(400, "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED");
            }
            long start = body.get("startTime").getAsLong();
            long now = now(call.store());
            if (start <= now) {
                throw new ApiError(400, "ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
            }
            long minutes = -1;
            if (isGroup(services)) {
                for (long[] hour : freeHours(staff, services, bookings(call.store()), dayStart(start), now)) {
                    if (hour[0] == start) {
                        minutes = hour[1] + totalMinutes(services.subList(1, services.size()));
                    }
                }
            } else {
                minutes = totalMinutes(services);
                if (intersectsLunch(staff, start, minutes)) {
                    throw new ApiError(400, "ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME");
                }
                if (!fitsWorkTime(staff, start, minutes) || overlapsBooking(staff, bookings(call.store()), start, minutes)) {
                    minutes = -1;
                }
            }
            if (minutes < 0) {
                throw new ApiError(400, "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE");
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("id", call.store().nextId());
            booking.add("clientId", client.get("id"));
            booking.add("staff", staffHeader(staff));
            booking.addProperty("status", BOOKED);
            booking.addProperty("startTime", start);
            booking.addProperty("endTime", start + minutes * MINUTE);
            booking.addProperty("price", totalPrice(services, currencyId(client)));
            JsonArray serviceIds = new JsonArray();
            for (JsonObject service : services) {
                serviceIds.add(service.get("id"));
            }
            booking.add("serviceIds", serviceIds);
            state(call.store()).getAsJsonArray("bookings").add(booking);
            JsonObject result = new JsonObject();
            result.add("id", booking.get("id"));
            return result;
        });
        s.route("POST", "Booking/App/Decline", call -> {
            JsonObject client = call.requireClient();
            int bookingId = call.jsonObject().get("BookingId").getAsInt();
            for (JsonObject booking : bookings(call.store())) {
                if (booking.get("id").getAsInt() == bookingId && booking.get("clientId").equals(client.get("id"))) {
                    if (booking.get("startTime").getAsLong() <= now(call.store())) {
                        throw new ApiError(400, "ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
                    }
                    booking.addProperty("status", CANCELED);
                    return null;
                }
            }
            throw new ApiError(400, "ERROR_BOOKING_ID_IS_INCORRECT");
        });
    }

    /**
     * The client's appointments for GET Client/MyProfile, the latest first. A booking whose end
     * has passed reads as completed.
     */
    static JsonArray appointmentsOf(Store store, int clientId) {
        synchronized (store) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject booking : bookings(store)) {
                if (booking.get("clientId").getAsInt() == clientId) {
                    own.add(booking);
                }
            }
            own.sort((a, b) -> Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong()));
            long now = now(store);
            JsonArray result = new JsonArray();
            for (JsonObject booking : own) {
                JsonObject appointment = new JsonObject();
                for (String key : new String[]{"id", "staff", "status", "startTime", "endTime", "price"}) {
                    appointment.add(key, booking.get(key));
                }
                if (booking.get("status").getAsInt() == BOOKED && booking.get("endTime").getAsLong() <= now) {
                    appointment.addProperty("status", COMPLETED);
                }
                result.add(appointment);
            }
            return result;
        }
    }

    /**
     * The free starts of a day with their minutes: the sessions of a group service that still
     * have room, or else the slots where the simple services fit. Starts already passed are left
     * out.
     */
    static List<long[]> freeHours(JsonObject staff, List<JsonObject> services, List<JsonObject> bookings,
                                  long day, long now) {
        List<long[]> hours = new ArrayList<>();
        int dayOfWeek = utc(day).get(Calendar.DAY_OF_WEEK) - 1;
        if (isGroup(services)) {
            JsonObject group = services.get(0);
            for (JsonElement element : group.getAsJsonArray("sessions")) {
                JsonObject session = element.getAsJsonObject();
                long start = day + minutes(session, "start") * MINUTE;
                if (session.get("dayOfWeek").getAsInt() != dayOfWeek || start <= now) {
                    continue;
                }
                int taken = 0;
                for (JsonObject booking : bookings) {
                    if (isBooked(booking, staff) && booking.get("startTime").getAsLong() == start
                            && booking.getAsJsonArray("serviceIds").contains(group.get("id"))) {
                        taken++;
                    }
                }
                if (taken < group.get("numberOfPeople").getAsInt()) {
                    hours.add(new long[]{start, minutes(session, "end") - minutes(session, "start")});
                }
            }
            return hours;
        }
        if (!isWorkDay(staff, dayOfWeek)) {
            return hours;
        }
        long total = totalMinutes(services);
        JsonObject workTime = staff.getAsJsonObject("workTime");
        for (long start = day + minutes(workTime, "start") * MINUTE; fitsWorkTime(staff, start, total);
             start += SLOT_MINUTES * MINUTE) {
            if (start > now && !intersectsLunch(staff, start, total) && !overlapsBooking(staff, bookings, start, total)) {
                hours.add(new long[]{start, total});
            }
        }
        return hours;
    }

    /**
     * Duration plus waiting of each service; a waiting time of -1 means none.
     */
    static long totalMinutes(List<JsonObject> services) {
        long total = 0;
        for (JsonObject service : services) {
            total += service.get("duration").getAsInt() + Math.max(0, service.get("waitingTime").getAsInt());
        }
        return total;
    }

    private static double totalPrice(List<JsonObject> services, int currencyId) {
        double total = 0;
        for (JsonObject service : services) {
            JsonArray prices = service.getAsJsonArray("prices");
            for (JsonElement price : prices) {
                if (currencyId == -1 || price.getAsJsonObject().get("currencyId").getAsInt() == currencyId) {
                    total += price.getAsJsonObject().get("value").getAsDouble();
                    break;
                }
            }
        }
        return total;
    }

    private static int currencyId(JsonObject client) {
        JsonElement settings = client.get("settings");
        if (settings != null && settings.isJsonObject() && settings.getAsJsonObject().has("currencyId")
                && !settings.getAsJsonObject().get("currencyId").isJsonNull()) {
            return settings.getAsJsonObject().get("currencyId").getAsInt();
        }
        return -1;
    }

    private static boolean isGroup(List<JsonObject> services) {
        return !services.isEmpty() && services.get(0).get("type").getAsInt() == 1;
    }

    private static boolean isWorkDay(JsonObject staff, int dayOfWeek) {
        for (JsonElement day : staff.getAsJsonArray("workDays")) {
            if (day.getAsInt() == dayOfWeek) {
                return true;
            }
        }
        return false;
    }

    private static boolean fitsWorkTime(JsonObject staff, long start, long minutes) {
        long day = dayStart(start);
        JsonObject workTime = staff.getAsJsonObject("workTime");
        return isWorkDay(staff, utc(day).get(Calendar.DAY_OF_WEEK) - 1)
                && start >= day + minutes(workTime, "start") * MINUTE
                && start + minutes * MINUTE <= day + minutes(workTime, "end") * MINUTE;
    }

    private static boolean intersectsLunch(JsonObject staff, long start, long minutes) {
        JsonObject lunch = staff.getAsJsonObject("lunchTime");
        if (lunch == null) {
            return false;
        }
        long day = dayStart(start);
        return start < day + minutes(lunch, "end") * MINUTE
                && start + minutes * MINUTE > day + minutes(lunch, "start") * MINUTE;
    }

    private static boolean overlapsBooking(JsonObject staff, List<JsonObject> bookings, long start, long minutes) {
        for (JsonObject booking : bookings) {
            if (isBooked(booking, staff) && start < booking.get("endTime").getAsLong()
                    && start + minutes * MINUTE > booking.get("startTime").getAsLong()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBooked(JsonObject booking, JsonObject staff) {
        return booking.get("status").getAsInt() == BOOKED
                && booking.getAsJsonObject("staff").get("id").equals(staff.get("id"));
    }

    private static long minutes(JsonObject period, String key) {
        String[] hourMinute = period.get(key).getAsString().split(":");
        return Integer.parseInt(hourMinute[0]) * 60L + Integer.parseInt(hourMinute[1]);
    }

    private static Calendar utc(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static long dayStart(long time) {
        return Math.floorDiv(time, DAY) * DAY;
    }

    /** The shop's wall-clock time now, written as if it were UTC. */
    private static long now(Store store) {
        JsonElement offset = CoreEndpoints.config(store).get("timeOffsetInHours");
        return System.currentTimeMillis() + (offset == null ? 0 : offset.getAsLong()) * 60 * MINUTE;
    }

    private static JsonObject staffHeader(JsonObject staff) {
        JsonObject header = new JsonObject();
        for (String key : new String[]{"id", "name", "profession", "imageName"}) {
            header.add(key, staff.get(key));
        }
        return header;
    }

    /**
     * Services as the app reads them: suggestions as whole services (without their own), and a
     * group service's sessions as dailySchedules with appointmentTime in milliseconds of the day.
     */
    private static JsonArray wireServices(JsonObject staff, JsonArray services) {
        JsonArray result = new JsonArray();
        for (JsonElement element : services) {
            JsonObject service = wireService(element.getAsJsonObject());
            JsonArray suggestions = new JsonArray();
            JsonArray ids = element.getAsJsonObject().getAsJsonArray("suggestionIds");
            if (ids != null) {
                for (JsonElement id : ids) {
                    suggestions.add(wireService(service(staff, id.getAsInt())));
                }
            }
            service.add("suggestions", suggestions);
            result.add(service);
        }
        return result;
    }

    private static JsonObject wireService(JsonObject source) {
        JsonObject service = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            if (!entry.getKey().equals("suggestionIds") && !entry.getKey().equals("sessions")) {
                service.add(entry.getKey(), entry.getValue());
            }
        }
        JsonArray schedules = new JsonArray();
        JsonArray sessions = source.getAsJsonArray("sessions");
        if (sessions != null) {
            for (JsonElement element : sessions) {
                JsonObject session = element.getAsJsonObject();
                JsonObject time = new JsonObject();
                time.addProperty("start", minutes(session, "start") * MINUTE);
                time.addProperty("end", minutes(session, "end") * MINUTE);
                JsonObject schedule = new JsonObject();
                schedule.add("appointmentTime", time);
                schedule.add("dayOfWeek", session.get("dayOfWeek"));
                schedules.add(schedule);
            }
        }
        service.add("dailySchedules", schedules);
        return service;
    }

    private static List<JsonObject> services(JsonObject staff, JsonArray ids) throws ApiError {
        List<JsonObject> services = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject service = service(staff, id.getAsJsonObject().get("id").getAsInt());
            if (service == null) {
                throw new ApiError(400, "ERROR_SERVICE_ID_IS_INCORRECT");
            }
            services.add(service);
        }
        return services;
    }

    private static JsonObject service(JsonObject staff, int id) {
        for (JsonElement category : staff.getAsJsonArray("categories")) {
            for (String list : new String[]{"simpleServices", "groupServices"}) {
                for (JsonElement service : category.getAsJsonObject().getAsJsonArray(list)) {
                    if (service.getAsJsonObject().get("id").getAsInt() == id) {
                        return service.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject staff(Store store, int id) throws ApiError {
        for (JsonElement staff : staffList(store)) {
            if (staff.getAsJsonObject().get("id").getAsInt() == id) {
                return staff.getAsJsonObject();
            }
        }
        throw new ApiError(400, "ERROR_STAFF_ID_IS_INCORRECT");
    }

    private static JsonArray staffList(Store store) {
        return state(store).getAsJsonArray("staff");
    }

    private static List<JsonObject> bookings(Store store) {
        List<JsonObject> bookings = new ArrayList<>();
        for (JsonElement booking : state(store).getAsJsonArray("bookings")) {
            bookings.add(booking.getAsJsonObject());
        }
        return bookings;
    }

    private static JsonObject state(Store store) {
        return store.area("booking", () -> {
            JsonObject state = store.seedObject("booking.json");
            state.add("bookings", new JsonArray());
            return state;
        });
    }
}
