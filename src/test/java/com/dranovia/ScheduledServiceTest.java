package com.dranovia;

import com.dranovia.bean.entity.enumeration.MachineNum;
import com.dranovia.service.ScheduledService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * ScheduledService has no endpoint; it is called as a caller would. Rows carry a random sn and latitude and are removed after each test.
 */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class ScheduledServiceTest {

    @Autowired
    private ScheduledService service;

    @Autowired
    private JdbcTemplate jdbc;

    private final String sn = "T" + ThreadLocalRandom.current().nextInt(1_000_000_000);

    private final double lat = 30 + ThreadLocalRandom.current().nextDouble();

    @AfterEach
    void clean() {
        jdbc.update("DELETE FROM t_track_info_history WHERE sn = ? OR lat = ?", sn, lat);
        jdbc.update("DELETE FROM t_kem_address WHERE lat = ?", lat);
    }

    private int count(String where, Object... args) {
        return jdbc.queryForObject("SELECT count(*) FROM t_track_info_history WHERE lat = " + lat + " AND " + where, Integer.class, args);
    }

    /** One point per longitude, a minute apart. */
    private String body(String sn, String time, double... lons) {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (int i = 0; i < lons.length; i++) {
            j.add("{\"sn\":\"" + sn + "\",\"lon\":" + lons[i] + ",\"lat\":" + lat + ",\"speed\":3.5,\"d1104\":100,\"msgtime\":\""
                    + LocalDateTime.parse(time).plusMinutes(i).toString().replace('T', ' ') + ":00\"}");
        }
        return j.toString();
    }

    @Test
    void trackInfoByTestCopiesThatDaysPointsWithTheirPosition() {
        int day = 20000 + ThreadLocalRandom.current().nextInt(5000);
        jdbc.update("INSERT INTO t_track_info_history (sn, lon, lat, msgtime, d1101) VALUES (?, 117.2, ?, ?, 3)",
                sn, lat, LocalDate.now().minusDays(day) + " 10:00:00");
        service.insertTrackInfoByTest(day);
        assertEquals(2, count("sn = ?", sn));
        assertEquals(1, count("sn = ? AND d1101 = 3 AND ST_X(central_point) = 117.2", sn));
    }

    @Test
    void transplantBySecondSkipsARepeatOfTheLastLsPoint() {
        String b = body(MachineNum.LS.getValue(), LocalDateTime.now().withSecond(0).withNano(0).toString(), 117.3);
        service.insertTransplantBySecond(b);
        service.insertTransplantBySecond(b);
        assertEquals(1, count("sn = ? AND d1104 = 100", MachineNum.LS.getValue()));
    }

    @Test
    void zynjStoresPushedPointsAndSkipsARepeatOfTheLastOne() {
        service.createTransplantByZYNJ(body(sn, "2001-01-01T08:00", 117.1, 117.2));
        service.createTransplantByZYNJ(body(sn, "2001-01-01T08:05", 117.2));
        service.createTransplantByZYNJ(body(sn, "2001-01-01T08:06", 117.3));
        assertEquals(3, count("sn = ? AND ST_X(central_point) = lon AND ST_Y(central_point) = lat", sn));
    }

    @Test
    void kemPushIsStored() {
        service.createTransplantByKEM(body(MachineNum.KEM.getValue(), "2001-01-01T08:00", 117.4));
        assertEquals(1, count("sn = ? AND msgtime = '2001-01-01 08:00:00'", MachineNum.KEM.getValue()));
    }

    @Test
    void transplantByKemCopiesTheKemPositionsOfTheRange() {
        jdbc.update("INSERT INTO t_kem_address (ts, lng, lat, speed, heading) VALUES ('1995-03-03 10:00:00', 117.6, ?, 2, 90)", lat);
        service.insertTransplantByKEM("1995-03-03 09:59:00", "1995-03-03 10:01:00");
        assertEquals(1, count("sn = ? AND lon = 117.6 AND atz = 90 AND msgtime = '1995-03-03 10:00:00' AND central_point IS NOT NULL",
                MachineNum.KEM.getValue()));
    }

    @Test
    void addressAllSendsTheRangeToTheTraceStoreAndTransplantByEsReturnsTheIds() {
        String d = LocalDate.of(1980, 1, 1).plusDays(ThreadLocalRandom.current().nextInt(3000)).toString();
        for (String t : List.of("10:00:00", "10:05:00")) {
            jdbc.update("INSERT INTO t_track_info_history (sn, lon, lat, speed, msgtime) VALUES (?, 117.2, ?, 3, ?)", sn, lat, d + " " + t);
        }
        service.insertAddressAll(d + " 00:00:00", d + " 23:59:59", sn);
        List<String> ids = List.of(d + "T10:00:00", d + "T10:05:00").stream()
                .map(t -> LocalDateTime.parse(t).toInstant(ZoneOffset.ofHours(8)).toEpochMilli() + sn).toList();
        assertEquals(ids, service.queryTransplantByEs(d + " 00:00:00", d + " 23:59:59", sn).getData());
    }
}
