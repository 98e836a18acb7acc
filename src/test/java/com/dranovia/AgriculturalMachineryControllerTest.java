/*
 * Exercises the /dp/agricultural endpoints by writing fields, work records, track points and
 * reports straight into PostgreSQL with JdbcTemplate, then reading the JSON replies through
 * MockMvc. The call helper adds the test's company id and checks both the HTTP 200 status and a
 * body code of 200. Each expected area, average and list order follows from the inserted rows. The
 * one test that writes a track point with a future time deletes it afterwards.
 */
package com.dranovia;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import java.util.concurrent.ThreadLocalRandom;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Each test uses a company of its own; the square field spans 117.00-117.01 E, 31.00-31.01 N and has 10 mu.
 */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class AgriculturalMachineryControllerTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * A random id from 93,000,000 to 93,999,999. It is also used as the user id and as a
     * serial-number suffix. JUnit builds a new instance for each test, so each test draws its own
     * id.
     */
    private final int c = 93_000_000 + ThreadLocalRandom.current().nextInt(1_000_000);

    /**
     * params are read as name/value pairs: ("fieldId", 5, "year", 2011) adds two query parameters.
     * An odd count makes params[i + 1] run past the end.
     */
    private ResultActions call(String path, Object... params) throws Exception {
        var req = get("/dp/agricultural/" + path).param("companyId", String.valueOf(c));
        for (int i = 0; i < params.length; i += 2) {
            req.param((String) params[i], String.valueOf(params[i + 1]));
        }
        return mvc.perform(req).andExpect(status().isOk()).andExpect(jsonPath("$.code").value(200));
    }

    private int field() {
        // Links user c to company c; the field below is inserted with the same pair.
        jdbc.update("INSERT INTO t_field_user_company (user_id, company_id) VALUES (?, ?)", c, c);
        // PostGIS envelope in WGS 84 (SRID 4326) from 117/31 to 117.01/31.01. RETURNING makes the
        // insert yield the new id, which queryForObject reads as an Integer.
        return jdbc.queryForObject("INSERT INTO t_field (field_name, area, geometry, company_id, user_id) VALUES ('方田', 10, "
                + "ST_MakeEnvelope(117, 31, 117.01, 31.01, 4326), ?, ?) RETURNING id", Integer.class, c, c);
    }

    private void work(int company, Object fieldId, String area, String begin, String end) {
        // field_id is stored as text, so numeric ids and names like "a" both fit.
        jdbc.update("INSERT INTO t_field_work (company_id, field_id, area, begin_time, end_time) VALUES (?, ?, ?, ?, ?)",
                company, String.valueOf(fieldId), area, begin, end);
    }

    /**
     * time is pasted into the SQL unquoted, so callers pass either a quoted literal or a subquery.
     * Speed, mileage and duration_rt are fixed at 4, 10 and 150.
     */
    private void track(String sn, double lon, double lat, String time, Integer d1101, Integer d1104) {
        jdbc.update("INSERT INTO t_track_info_history (sn, lon, lat, speed, mileage_rt, duration_rt, msgtime, d1101, d1102, d1103, d1104, "
                + "central_point, company_id) VALUES (?, ?, ?, 4, 10, 150, " + time + ", ?, 1, 1, ?, ST_SetSRID(ST_MakePoint(?, ?), 4326), ?)",
                sn, lon, lat, d1101, d1104, lon, lat, c);
    }

    private ResultActions history(int f, String year) throws Exception {
        // Covers 1 May 00:00 to 3 May 00:00 of the given year, which takes in both 2011 work days.
        return call("queryTransplanterHistory", "fieldId", f, "beginTime", year + "-05-01 00:00", "endTime", year + "-05-03 00:00");
    }

    @Test
    void transplanterHistoryAreasAndAveragesOfPositiveValues() throws Exception {
        int f = field();
        // 2011 has 7 + 5 = 12 mu on a 10-mu field. That makes accumulated 12, effective 10,
        // repetitive 12 − 10 = 2 and omitted 0.
        work(c, f, "7", "2011-05-01 08:00", "2011-05-01 09:30");
        work(c, f, "5", "2011-05-02 08:00", "2011-05-02 08:40");
        work(c, f, "8", "2012-05-01 08:00", "2012-05-01 09:00");
        // Points 1 to 4 lie inside the field. The d1101 average keeps only positive values (4 and
        // 6), giving 5. The d1104 average skips nulls (150 and 125), giving 137.5.
        track("A" + c, 117.005, 31.005, "'2011-05-01 08:10'", 4, 150);
        track("A" + c, 117.006, 31.006, "'2011-05-01 08:20'", 0, 125);
        track("A" + c, 117.007, 31.007, "'2011-05-01 08:30'", null, null);
        track("A" + c, 117.008, 31.008, "'2011-05-01 08:35'", 6, null);
        // This point lies outside the field and is the latest at 08:40, so it is the single
        // machinery entry with lon 118.5. It adds nothing to the averages or to soil.
        track("A" + c, 118.5, 32.5, "'2011-05-01 08:40'", 100, 100);
        // The expected durationRt of 90 equals the minutes from 08:00 to 09:30 of the first 2011
        // work row. Soil has one entry per in-field point, in time order, and its fertility
        // follows d1104: 150 → 3, 125 → 2.5, null → 0.
        history(f, "2011")
                .andExpect(jsonPath("$.data.workOverviewVo.accumulatedArea").value(12.0))
                .andExpect(jsonPath("$.data.workOverviewVo.repetitiveArea").value(2.0))
                .andExpect(jsonPath("$.data.workOverviewVo.effectiveArea").value(10.0))
                .andExpect(jsonPath("$.data.workOverviewVo.omittedArea").value(0))
                .andExpect(jsonPath("$.data.workDetailChartVo.d1101").value(5.0))
                .andExpect(jsonPath("$.data.workDetailChartVo.d1104").value(137.5))
                .andExpect(jsonPath("$.data.workDetailChartVo.durationRt").value(90))
                .andExpect(jsonPath("$.data.soil[*].fertility", contains("3", "2.5", "0", "0")))
                .andExpect(jsonPath("$.data.machinery[*].lon", contains(118.5)));
        // 2012 has only 8 mu, which leaves 10 − 8 = 2 omitted and none repeated. It has no track
        // points, so d1101 is 0.
        history(f, "2012")
                .andExpect(jsonPath("$.data.workOverviewVo.repetitiveArea").value(0))
                .andExpect(jsonPath("$.data.workOverviewVo.effectiveArea").value(8.0))
                .andExpect(jsonPath("$.data.workOverviewVo.omittedArea").value(2.0))
                .andExpect(jsonPath("$.data.workDetailChartVo.d1101").value(0));
        // With no work in 2013, fieldArea comes back null and soil is empty.
        history(f, "2013").andExpect(jsonPath("$.data.workOverviewVo.fieldArea").value(nullValue()))
                .andExpect(jsonPath("$.data.soil", hasSize(0)));
    }

    @Test
    void livePointInsideTheFieldFillsDetailAndSoilOutsideLeavesThemEmpty() throws Exception {
        int f = field();
        String sn = "L" + c;
        // The subquery dates the point a day past both now and the newest row in the whole table,
        // so it is the latest point for this sn.
        track(sn, 117.003, 31.004, "(SELECT GREATEST(now(), max(msgtime)) + interval '1 day' FROM t_track_info_history)", 7, 125);
        try {
            // The point's duration_rt of 150 comes back as durationRt 2.5.
            call("queryTransplantByNow", "fieldId", f)
                    .andExpect(jsonPath("$.data.workDetailChartVo.d1101").value(7))
                    .andExpect(jsonPath("$.data.workDetailChartVo.durationRt").value(2.5))
                    .andExpect(jsonPath("$.data.soil[*].fertility", contains("2.5")))
                    .andExpect(jsonPath("$.data.machinery[0].sn").value(sn));
            call("queryFiledWorkByNow").andExpect(jsonPath("$.data[*].fieldId", contains(String.valueOf(f))));
            // Moving the point to lon 117.5 puts it outside the field. The detail and soil then
            // empty, while machinery still reports the point.
            jdbc.update("UPDATE t_track_info_history SET lon = 117.5 WHERE sn = ?", sn);
            call("queryTransplantByNow", "fieldId", f)
                    .andExpect(jsonPath("$.data.workDetailChartVo.d1101").value(nullValue()))
                    .andExpect(jsonPath("$.data.soil", hasSize(0)))
                    .andExpect(jsonPath("$.data.machinery[0].lon").value(117.5));
            call("queryFiledWorkByNow").andExpect(jsonPath("$.data", hasSize(0)));
        } finally {
            // Removes the future-dated row, so it cannot stay the newest point for later runs.
            jdbc.update("DELETE FROM t_track_info_history WHERE sn = ?", sn);
        }
    }

    private void days() {
        // Field ids 1 and 2 are plain numbers not created by field(). Rows on field 1 total 3 + 2
        // = 5 on 1 June and 5 on 2 June. Field 2 adds 4.5 on 2 June.
        work(c, 1, "3", "2011-06-01 08:00", "2011-06-01 09:00");
        work(c, 1, "5", "2011-06-02 08:00", "2011-06-02 09:00");
        work(c, 1, "2", "2011-06-01 10:00", "2011-06-01 11:00");
        work(c, 2, "4.5", "2011-06-02 10:00", "2011-06-02 11:00");
    }

    @Test
    void workProgressSumsEachDay() throws Exception {
        days();
        // The daily totals across both fields are 1 June 3 + 2 = 5 and 2 June 5 + 4.5 = 9.5.
        call("queryWorkProgress").andExpect(jsonPath("$.data.xdata", contains("2011-06-01", "2011-06-02")))
                .andExpect(jsonPath("$.data.ydata", contains(5.0, 9.5)));
    }

    @Test
    void workTimeListGroupsTheFieldsDaysInAreaOrder() throws Exception {
        days();
        // Only field 1 rows count, and the days come newest first. Within 1 June the two rows give
        // areas 3 then 2.
        call("queryWorkTimeList", "fieldId", 1).andExpect(jsonPath("$.data[*].workDate", contains("2011-06-02", "2011-06-01")))
                .andExpect(jsonPath("$.data[1].detailVos[*].area", contains(3.0, 2.0)));
    }

    @Test
    void fieldReportPairsLabelsAndPercentsOfTheLatestReport() throws Exception {
        // Two reports for field '9'. The older one is dated a day earlier and must be ignored.
        jdbc.update("INSERT INTO t_field_report (company_id, field_id, pie_chart_labels, pie_chart_percents, report_img_url, total_area, "
                + "create_time) VALUES (?, '9', '{旧}', '{100}', 'old.png', 1, now() - interval '1 day'), "
                + "(?, '9', '{氮,磷,钾}', '{50,30,20}', 'r.png', 10, now())", c, c);
        // Labels and percents are paired by position: the second label gets the value "30".
        call("queryFieldReport", "fieldId", 9).andExpect(jsonPath("$.data.nameList", contains("氮", "磷", "钾")))
                .andExpect(jsonPath("$.data.values[*].value", contains("50", "30", "20")))
                .andExpect(jsonPath("$.data.values[1].name").value("磷"))
                .andExpect(jsonPath("$.data.reportImgUrl").value("r.png"));
    }

    @Test
    void areaInfoTotalsAndTheCompany6628Branch() throws Exception {
        int f = field(), g = field();
        work(c, f, "7", "2011-05-01 08:00", "2011-05-01 09:00");
        work(c, f, "5", "2011-07-01 08:00", "2011-07-01 09:00");
        work(c, f, "150", "2012-05-01 08:00", "2012-05-01 09:00");
        work(c, g, "60", "2012-06-01 08:00", "2012-06-01 09:00");
        // The 2011 rows for f total 7 + 5 = 12. The field list shows a different status for f,
        // which has 2011 work, and for g, which has none.
        call("queryAreaInfo", "year", 2011)
                .andExpect(jsonPath("$.data.totalArea").value(199))
                .andExpect(jsonPath("$.data.alreadyArea").value(12.0))
                .andExpect(jsonPath("$.data.todoArea").value(187.0))
                .andExpect(jsonPath("$.data.fieldList[*].status", contains("0", "1")));
        call("queryAreaInfo", "year", 2012)
                .andExpect(jsonPath("$.data.alreadyArea").value(199))
                .andExpect(jsonPath("$.data.todoArea").value(0));
        // Company 6628 is shared between runs, so a random year from 2100 to 2899 is cleared first
        // and then filled.
        int y = 2100 + ThreadLocalRandom.current().nextInt(800);
        jdbc.update("DELETE FROM t_field_work WHERE company_id = 6628 AND extract(year FROM begin_time) = ?", y);
        work(6628, "a", "3.5", y + "-03-01 08:00", y + "-03-01 09:00");
        work(6628, "b", "4", y + "-04-01 08:00", y + "-04-01 09:00");
        mvc.perform(get("/dp/agricultural/queryAreaInfo").param("companyId", "6628").param("year", String.valueOf(y)))
                .andExpect(jsonPath("$.data.totalArea").value(7.5))
                .andExpect(jsonPath("$.data.alreadyArea").value(7.5))
                .andExpect(jsonPath("$.data.todoArea").value(0));
    }
}
