/*
 * Exercises the transplant tracking endpoints under /dp/transplantScheduled with MockMvc and
 * checks the rows they leave in t_track_info_history through JdbcTemplate. Each test instance gets
 * a random sn and a random latitude between 30 and 31, and every inserted or posted point carries
 * that latitude. Counts filter on the latitude, and cleanup after each test deletes by sn or
 * latitude, which also catches rows stored under the fixed LS and KEM machine numbers. The last
 * test sends a range through insertAddressAll and reads the ids back with queryTransplantByEs.
 */
package com.dranovia;

import com.dranovia.bean.entity.enumeration.MachineNum;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.ThreadLocalRandom;

import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The track tasks run through the URLs of TransplantScheduled. Rows carry a random sn and latitude and are removed after each test.
 */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class ScheduledServiceTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    private final String sn = "T" + ThreadLocalRandom.current().nextInt(1_000_000_000);

    private final double lat = 30 + ThreadLocalRandom.current().nextDouble();

    @AfterEach
    void clean() {
        // Deleting by lat as well removes rows whose sn is a shared machine number; the
        // t_kem_address rows are found by this latitude alone.
        jdbc.update("DELETE FROM t_track_info_history WHERE sn = ? OR lat = ?", sn, lat);
        jdbc.update("DELETE FROM t_kem_address WHERE lat = ?", lat);
    }

    private int count(String where, Object... args) {
        // Restricts every count to this test's latitude, so rows stored under the same machine
        // number by other runs are not counted. Extra conditions and their ? values come from the
        // caller.
        return jdbc.queryForObject("SELECT count(*) FROM t_track_info_history WHERE lat = " + lat + " AND " + where, Integer.class, args);
    }

    /** One point per longitude, a minute apart. */
    private String body(String sn, String time, double... lons) {
        // time must be minute-precise, such as 2001-01-01T08:00, with zero seconds.
        // LocalDateTime.toString drops zero seconds, so the code swaps T for a space and appends
        // ":00"; point 1 then becomes "2001-01-01 08:01:00".
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (int i = 0; i < lons.length; i++) {
            j.add("{\"sn\":\"" + sn + "\",\"lon\":" + lons[i] + ",\"lat\":" + lat + ",\"speed\":3.5,\"d1104\":100,\"msgtime\":\""
                    + LocalDateTime.parse(time).plusMinutes(i).toString().replace('T', ' ') + ":00\"}");
        }
        return j.toString();
    }

    private ResultActions get(String task, String... params) throws Exception {
        var request = MockMvcRequestBuilders.get("/dp/transplantScheduled/" + task);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request).andExpect(jsonPath("$.code").value(200));
    }

    private void post(String task, String body) throws Exception {
        mvc.perform(MockMvcRequestBuilders.post("/dp/transplantScheduled/" + task).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value(200));
    }

    @Test
    void trackInfoByTestCopiesThatDaysPointsWithTheirPosition() throws Exception {
        // A day between 20000 and 24999 days back, roughly 55 to 68 years, so the copied date is
        // unlikely to hold other rows.
        int day = 20000 + ThreadLocalRandom.current().nextInt(5000);
        jdbc.update("INSERT INTO t_track_info_history (sn, lon, lat, msgtime, d1101) VALUES (?, 117.2, ?, ?, 3)",
                sn, lat, LocalDate.now().minusDays(day) + " 10:00:00");
        get("insertTrackInfoByTest", "day", String.valueOf(day));
        // The endpoint adds a copy of the day's single row. Two rows share the sn, and exactly one
        // keeps d1101 3 and has a central point at longitude 117.2.
        assertEquals(2, count("sn = ?", sn));
        assertEquals(1, count("sn = ? AND d1101 = 3 AND ST_X(central_point) = 117.2", sn));
    }

    @Test
    void transplantBySecondSkipsARepeatOfTheLastLsPoint() throws Exception {
        // Seconds and nanos are cut so that body() gets a minute-precise time; the same single
        // point is then posted twice.
        String b = body(MachineNum.LS.getValue(), LocalDateTime.now().withSecond(0).withNano(0).toString(), 117.3);
        post("insertTransplantBySecond", b);
        post("insertTransplantBySecond", b);
        // The second identical post is skipped, leaving one row.
        assertEquals(1, count("sn = ? AND d1104 = 100", MachineNum.LS.getValue()));
    }

    @Test
    void zynjStoresPushedPointsAndSkipsARepeatOfTheLastOne() throws Exception {
        // Four points are pushed in total. The 08:05 point repeats the last stored position 117.2
        // and is skipped even though its time differs, leaving three rows whose central point
        // matches lon and lat.
        post("createTransplantByZYNJ", body(sn, "2001-01-01T08:00", 117.1, 117.2));
        post("createTransplantByZYNJ", body(sn, "2001-01-01T08:05", 117.2));
        post("createTransplantByZYNJ", body(sn, "2001-01-01T08:06", 117.3));
        assertEquals(3, count("sn = ? AND ST_X(central_point) = lon AND ST_Y(central_point) = lat", sn));
    }

    @Test
    void kemPushIsStored() throws Exception {
        post("createTransplantByKEM", body(MachineNum.KEM.getValue(), "2001-01-01T08:00", 117.4));
        assertEquals(1, count("sn = ? AND msgtime = '2001-01-01 08:00:00'", MachineNum.KEM.getValue()));
    }

    @Test
    void transplantByKemCopiesTheKemPositionsOfTheRange() throws Exception {
        // The KEM row lies inside the two-minute window around 10:00. The copy takes lng as lon,
        // heading as atz and ts as msgtime, and it gets a central point.
        jdbc.update("INSERT INTO t_kem_address (ts, lng, lat, speed, heading) VALUES ('1995-03-03 10:00:00', 117.6, ?, 2, 90)", lat);
        get("insertTransplantByKEM", "startTime", "1995-03-03 09:59:00", "endTime", "1995-03-03 10:01:00");
        assertEquals(1, count("sn = ? AND lon = 117.6 AND atz = 90 AND msgtime = '1995-03-03 10:00:00' AND central_point IS NOT NULL",
                MachineNum.KEM.getValue()));
    }

    @Test
    void addressAllSendsTheMachinesRangeToTheTraceStoreAndTransplantByEsReturnsTheIds() throws Exception {
        // A random day from 1980 to early 1988, so the range queries see only the four rows
        // inserted here.
        String d = LocalDate.of(1980, 1, 1).plusDays(ThreadLocalRandom.current().nextInt(3000)).toString();
        for (String t : List.of("10:00:00", "10:05:00")) {
            // Each time gets one row for sn and one for sn + "x"; only sn is sent to the trace
            // store.
            jdbc.update("INSERT INTO t_track_info_history (sn, lon, lat, speed, msgtime) VALUES (?, 117.1, ?, 3, ?), (?, 117.2, ?, 3, ?)",
                    sn + "x", lat, d + " " + t, sn, lat, d + " " + t);
        }
        get("insertAddressAll", "startTime", d + " 00:00:00", "endTime", d + " 23:59:59", "machineNo", sn);
        // Each expected id is the epoch milliseconds of a time read as UTC+8, followed by the sn;
        // for 1980-01-01 10:00 that is 315540000000 plus the sn. The list must be in time order.
        List<String> ids = List.of(d + "T10:00:00", d + "T10:05:00").stream()
                .map(t -> LocalDateTime.parse(t).toInstant(ZoneOffset.ofHours(8)).toEpochMilli() + sn).toList();
        get("queryTransplantByEs", "startTime", d + " 00:00:00", "endTime", d + " 23:59:59", "machineNo", sn).andExpect(jsonPath("$.data", is(ids)));
        get("queryTransplantByEs", "startTime", d + " 00:00:00", "endTime", d + " 23:59:59", "machineNo", sn + "x").andExpect(jsonPath("$.data", is(List.of())));
    }
}
