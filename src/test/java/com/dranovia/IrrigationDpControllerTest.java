/*
 * Tests the /dp/irrigation/ endpoints by building each scenario from small JdbcTemplate insert
 * helpers and reading the JSON back through MockMvc. Each test instance draws its own company id c
 * and derives a host equipment id from it. Every helper stamps its rows with c, so tests need no
 * cleanup and never see each other's rows. The helpers return database-generated field ids or ids
 * derived from c, which later inserts and request parameters refer to. call adds companyId to
 * every request and checks both the HTTP status and the body code.
 */
package com.dranovia;

import com.dranovia.util.ParamAESUtil;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import java.util.concurrent.ThreadLocalRandom;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Every test works in a company of its own (a new instance per test), so its rows meet no others.
 */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class IrrigationDpControllerTest {

    private static final String API = "/dp/irrigation/";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * JUnit creates a new instance for each test, so each test gets a fresh company id in the
     * range 72,000,000 to 81,999,999, which still fits in an int.
     */
    private final int c = 72_000_000 + ThreadLocalRandom.current().nextInt(10_000_000);

    /**
     * Multiplying in long gives each company its own block of ten ids. For example, c = 72,000,005
     * gives host 720,000,050, and host + 1 is 720,000,051, so it cannot collide with another
     * company's host.
     */
    private final long host = c * 10L;

    /**
     * The trailing arguments are read as name/value pairs. An odd count would throw
     * ArrayIndexOutOfBoundsException at params[i + 1].
     */
    private ResultActions call(String path, String... params) throws Exception {
        var req = get(API + path).param("companyId", String.valueOf(c));
        for (int i = 0; i < params.length; i += 2) {
            req.param(params[i], params[i + 1]);
        }
        // Both HTTP 200 and a body code of 200 are required. Tests that expect a 400 body code use
        // mvc directly instead.
        return mvc.perform(req).andExpect(status().isOk()).andExpect(jsonPath("$.code").value(200));
    }

    /**
     * The field gets a fixed WGS 84 point (SRID 4326). RETURNING id hands back the generated key
     * that units, control links and requests refer to.
     */
    private int field(String name, String area) {
        return jdbc.queryForObject("INSERT INTO t_field (field_name, area, geometry, company_id) VALUES (?, ?, "
                + "ST_GeomFromText('POINT(117.1 31.8)', 4326), ?) RETURNING id", Integer.class, name, area, c);
    }

    private void plan(String id, int type, long bindId, String volume) {
        // Every plan shares the same exec and finish times. The plan id doubles as its name, and
        // volume is passed as text.
        jdbc.update("INSERT INTO t_irrigation_plan (plan_id, plan_name, plan_type, bind_id, exec_time, finish_time, volume, "
                + "company_id) VALUES (?, ?, ?, ?, '2024-05-01 08:00:00', '2024-05-01 10:00:00', ?, ?)", id, id, type, bindId, volume, c);
    }

    private void unit(String planId, int fieldId, int sec) {
        // duration_sec is the planned watering time of this field within the plan.
        jdbc.update("INSERT INTO t_irrigation_plan_unit (plan_id, field_id, duration_sec) VALUES (?, ?, ?)", planId, fieldId, sec);
    }

    /** start/end are SQL expressions; a null end is a run still going on. */
    private void run(String planId, Object fieldId, long bindId, String start, String end) {
        // start and end are spliced into the SQL text, so callers pass quoted literals or
        // expressions such as LOCALTIMESTAMP. fieldId is an Object, so both real field ids and
        // bare numbers bind as parameters.
        jdbc.update("INSERT INTO t_irrigation_record (plan_id, field_id, bind_id, start_time, end_time, company_id) VALUES (?, ?, ?, "
                + start + ", " + end + ", ?)", planId, fieldId, bindId, c);
    }

    private void equipment(long id, String name) {
        jdbc.update("INSERT INTO t_irrigation_equipment (id, name, code, company_id) VALUES (?, ?, ?, ?)", id, name, "H" + id, c);
    }

    private long ctl(int n, int type, long bindId, Integer fieldId) {
        // Control ids are c * 100 + n. n = 1 gives id_four "01" and code "D" followed by the id,
        // and a field, when given, is linked through t_hzt_field_ctl.
        long id = c * 100L + n;
        jdbc.update("INSERT INTO t_irrigation_ctl (id, code, name, id_four, code_type, bind_id, company_id) VALUES (?, ?, ?, ?, ?, ?, ?)",
                id, "D" + id, "设备" + n, String.format("%02X", n), type, bindId, c);
        if (fieldId != null) {
            jdbc.update("INSERT INTO t_hzt_field_ctl (field_id, ctl_id, company_id) VALUES (?, ?, ?)", fieldId, id, c);
        }
        return id;
    }

    @Test
    void planListPagesAndJoinsUnitNames() throws Exception {
        int a = field("甲", "1"), b = field("乙", "2");
        plan("PA" + c, 1, host, "1");
        // PA is backdated a day, so PB sorts first as the newer plan. PA has no units, so its unit
        // text falls back to irrigate_text.
        jdbc.update("UPDATE t_irrigation_plan SET irrigate_text = '第1次全局灌溉', create_time = now() - interval '1 day' WHERE plan_id = ?", "PA" + c);
        plan("PB" + c, 1, host, "1");
        unit("PB" + c, a, 60);
        unit("PB" + c, b, 60);
        // With a page size of 1, page 1 holds only PB while the total still counts both plans.
        call("planList", "currentPage", "1", "pageSize", "1")
                .andExpect(jsonPath("$.data.list", hasSize(1)))
                .andExpect(jsonPath("$.data.list[0].planId").value("PB" + c))
                .andExpect(jsonPath("$.data.pagination.total").value(2));
        call("planList", "currentPage", "2", "pageSize", "1").andExpect(jsonPath("$.data.list[0].planId").value("PA" + c));
        // PB's unit text joins its field names as "甲 , 乙", and PA shows its irrigate_text.
        call("planList").andExpect(jsonPath("$.data.list[*].unitText", contains("甲 , 乙", "第1次全局灌溉")));
    }

    @Test
    void irrigateFormulaListFiltersByPeriod() throws Exception {
        jdbc.update("INSERT INTO t_irrigate_formula (period_name, formula_name, company_id) VALUES ('苗期', 'f1', ?), ('花期', 'f2', ?)", c, c);
        // The period filter keeps only f1. Without a filter, both formulas of the company come
        // back.
        call("irrigateFormulaList", "periodName", "苗期").andExpect(jsonPath("$.data[*].formulaName", contains("f1")));
        call("irrigateFormulaList").andExpect(jsonPath("$.data", hasSize(2)));
    }

    @Test
    void unitVoListByPlanIdAddsRunState() throws Exception {
        int a = field("甲", "1.5"), b = field("乙", "2");
        String p = "PU" + c;
        plan(p, 1, host, "1");
        unit(p, a, 600);
        unit(p, b, 600);
        run(p, a, host, "'2024-05-01 08:00:00'", "'2024-05-01 08:10:00'");
        // This run started a minute ago and has no end, so it is still going on.
        run(p, b, host, "LOCALTIMESTAMP - interval '1 minute'", "null");
        // Field 甲 ran 10 minutes at 5 per minute, giving a dosage of 50.00, and its area 1.5 is
        // shown as 1.50. The closed run has status "2" and an endTime. The open run has status
        // "1", no endTime, and a nowTime instead.
        call("unitVoListByPlanId", "planId", p, "id", "1")
                .andExpect(jsonPath("$.data[*].name", contains("甲", "乙")))
                .andExpect(jsonPath("$.data[0].area").value("1.50"))
                .andExpect(jsonPath("$.data[0].dosage").value("50.00"))
                .andExpect(jsonPath("$.data[0].status").value("2"))
                .andExpect(jsonPath("$.data[0].endTime").value("2024-05-01 08:10:00"))
                .andExpect(jsonPath("$.data[1].status").value("1"))
                .andExpect(jsonPath("$.data[1].endTime").doesNotExist())
                .andExpect(jsonPath("$.data[1].nowTime").exists());
    }

    @Test
    void fieldAndWaterValveListPutsValvesAndLevelsOnFields() throws Exception {
        int a = field("甲", "1"), b = field("乙", "2");
        long valve = ctl(1, 7, host, a);
        long level = ctl(2, 9, 0, b);
        jdbc.update("INSERT INTO t_water_level (id, device_id, device_no, company_id, calc_height, create_time) VALUES "
                + "(?, ?, 'w', ?, 10.5, now() - interval '1 hour'), (?, ?, 'w', ?, 12.25, now())", level, level, c, level + 50, level, c);
        call("fieldAndWaterValveList", "id", String.valueOf(host))
                .andExpect(jsonPath("$.data[*].name", contains("甲", "乙")))
                .andExpect(jsonPath("$.data[0].list[*].id", contains(String.valueOf(valve))))
                .andExpect(jsonPath("$.data[0].waterLevelList").doesNotExist())
                .andExpect(jsonPath("$.data[1].waterLevelList[*].calcHeight", contains("12.25")));
    }

    /** A unit is finished once its run time reaches its planned time; a zero total gives progress "0". */
    @Test
    void unitVoStatByPlanIdCountsFinishedUnitsAndProgress() throws Exception {
        int a = field("甲", "2"), b = field("乙", "3"), z = field("丙", "0");
        String gg = "GG" + c, ps = "PS" + c;
        plan(gg, 1, host, "1");
        plan(ps, 2, host, "1");
        unit(gg, a, 1800);
        // The planned total is 1800 + 5400 = 7200 s, shown as 02:00:00.
        unit(gg, b, 5400);
        unit(ps, z, 0);
        run(gg, a, host, "'2024-05-01 08:00:00'", "'2024-05-01 08:30:00'");
        // This run has been open for 1800 s against 5400 s planned, so 乙 is not finished.
        run(gg, b, host, "LOCALTIMESTAMP - interval '1800 seconds'", "null");
        // Time progress is (1800 + 1800) / 7200 = 50.0. Area progress is the finished area 2 over
        // 2 + 3, which gives 40.0. The ps figures come from the type-2 plan bound to host, even
        // though planId names gg. Its single unit has 0 s planned, so it counts as finished.
        call("unitVoStatByPlanId", "planId", gg, "id", String.valueOf(host))
                .andExpect(jsonPath("$.data.ggCountAll").value(2))
                .andExpect(jsonPath("$.data.ggFinishCount").value(1))
                .andExpect(jsonPath("$.data.ggSurplustCount").value(1))
                .andExpect(jsonPath("$.data.ggSumTime").value("02:00:00"))
                .andExpect(jsonPath("$.data.ggTimeProgress").value("50.0"))
                .andExpect(jsonPath("$.data.ggAreaFinish").value("2.00"))
                .andExpect(jsonPath("$.data.ggAreaProgress").value("40.0"))
                .andExpect(jsonPath("$.data.ggExecTime").exists())
                .andExpect(jsonPath("$.data.psCountAll").value(1))
                .andExpect(jsonPath("$.data.psFinishCount").value(1))
                .andExpect(jsonPath("$.data.psTimeProgress").value("0"))
                .andExpect(jsonPath("$.data.psAreaProgress").value("0"))
                .andExpect(jsonPath("$.data.psSumTime").value("00:00:00"));
        // host + 1 has no type-2 plan, so its ps count is 0.
        call("unitVoStatByPlanId", "planId", gg, "id", String.valueOf(host + 1)).andExpect(jsonPath("$.data.psCountAll").value(0));
    }

    /** Overlapping and contained run windows of a host count once toward the day's dosage (5 per minute). */
    @Test
    void underwayPlanIdMergesTodaysRunWindows() throws Exception {
        long busy = host + 1;
        equipment(host, "一号主机");
        equipment(busy, "二号主机");
        plan("PW" + c, 1, host, "12.4");
        // Each run time below is midnight today plus the given number of minutes.
        String day = "current_date + interval ";
        run("PW" + c, 1, host, day + "'10 minutes'", day + "'40 minutes'");
        run("PW" + c, 2, host, day + "'30 minutes'", day + "'60 minutes'");
        run("PW" + c, 3, host, day + "'45 minutes'", day + "'50 minutes'");
        run("PW" + c, 1, host, day + "'120 minutes'", day + "'130 minutes'");
        run("PX" + c, 1, busy, "current_date - interval '1 day'", "null");
        // Today's windows 10–40, 30–60 and 45–50 merge to 10–60, which is 50 minutes. Adding
        // 120–130 gives 60 minutes, times 5 = 300 for both the day and the year. The busy host's
        // run began yesterday and is still open, so it has status 1, a day dosage of 0, and no
        // plan because PX was never inserted. The plan volume 12.4 is reported as "12".
        call("underwayPlanId")
                .andExpect(jsonPath("$.data[*].id", contains(String.valueOf(host), String.valueOf(busy))))
                .andExpect(jsonPath("$.data[*].dayDosage", contains("300", "0")))
                .andExpect(jsonPath("$.data[0].yearDosage").value("300.00"))
                .andExpect(jsonPath("$.data[*].status", contains(0, 1)))
                .andExpect(jsonPath("$.data[0].planId").value("PW" + c))
                .andExpect(jsonPath("$.data[0].planStart").value("2024-05-01 08:00:00"))
                .andExpect(jsonPath("$.data[0].sumDosage").value("12"))
                .andExpect(jsonPath("$.data[1].planId").doesNotExist());
    }

    @Test
    void dosageStatVoFillsDaysWithoutRuns() throws Exception {
        equipment(host, "一号主机");
        equipment(host + 1, "二号主机");
        run("PD" + c, 1, host + 1, "'2024-05-03 08:00:00'", "'2024-05-03 08:10:00'");
        run("PD" + c, 1, host, "'2024-05-02 08:00:00'", "'2024-05-02 08:30:00'");
        run("PD" + c, 2, host, "'2024-05-02 08:20:00'", "'2024-05-02 08:40:00'");
        run("PD" + c, 1, host, "'2024-05-04 08:00:00'", "'2024-05-04 09:00:00'");
        // The days run from 05-01 up to but not including 05-04, so the 60-minute run on 05-04 is
        // left out. On 05-02, the runs 08:00–08:30 and 08:20–08:40 merge into 40 minutes × 5 =
        // 200.00. sb_2, the second id, gets 10 minutes × 5 = 50.00 on 05-03, and days without runs
        // read 0.00.
        call("dosageStatVo", "ids", host + "," + (host + 1), "rangTime", "2024-05-01,2024-05-04")
                .andExpect(jsonPath("$.data.sb_1[*].startTime", contains("2024-05-01", "2024-05-02", "2024-05-03")))
                .andExpect(jsonPath("$.data.sb_1[*].val", contains("0.00", "200.00", "0.00")))
                .andExpect(jsonPath("$.data.sb_1[1].bindName").value("一号主机"))
                .andExpect(jsonPath("$.data.sb_2[*].val", contains("0.00", "0.00", "50.00")));
        // Without rangTime no days are listed.
        call("dosageStatVo", "ids", String.valueOf(host)).andExpect(jsonPath("$.data.sb_1", hasSize(0)));
    }

    @Test
    void imagesByDateTypeAndMedia() throws Exception {
        jdbc.update("INSERT INTO t_image_data (date_type, media_type, img_date, url, company_id) VALUES "
                + "(0, 0, '2024-05-01', 'a.png', ?), (0, 1, '2024-05-01', 'a.mp4', ?), (0, 0, '2024-05-02', 'b.png', ?), "
                + "(2, 0, '2024-04-01', 'm.png', ?)", c, c, c, c);
        // Dates for date_type 0 come newest first, and 05-01 appears once even though it holds two
        // rows.
        call("queryDateByType", "type", "0").andExpect(jsonPath("$.data", contains("2024-05-02", "2024-05-01")));
        // On 2024-05-01, type 1 picks out only the .mp4 row.
        call("imgListByTypeAndDate", "type", "1", "date", "2024-05-01").andExpect(jsonPath("$.data[*].url", contains("a.mp4")));
    }

    @Test
    void mainEquipmentAndItsWarnings() throws Exception {
        equipment(host, "一号主机");
        int a = field("甲", "1"), b = field("乙", "1");
        ctl(1, 7, host, a);
        ctl(2, 8, host, b);
        ctl(3, 7, host, b);
        jdbc.update("INSERT INTO t_irrigation_warn (equipment_id, content, warn_time) VALUES (?, '压力低', now() - interval '1 hour'), "
                + "(?, '流量低', now())", host, host);
        // Three controls are bound to host but sit on only two distinct fields, so the unit count
        // is 2.
        call("mainEquipment", "id", String.valueOf(host))
                .andExpect(jsonPath("$.data.name").value("一号主机"))
                .andExpect(jsonPath("$.data.list", hasSize(3)))
                .andExpect(jsonPath("$.data.unitCount").value(2));
        // An unknown id yields no data rather than an error.
        call("mainEquipment", "id", "0").andExpect(jsonPath("$.data").doesNotExist());
        // Warnings come newest first.
        call("irrigationMonitoring", "id", String.valueOf(host)).andExpect(jsonPath("$.data[*].content", contains("流量低", "压力低")));
    }

    @Test
    void addPlanSetsStatusOrRefuses() throws Exception {
        plan("PS" + c, 1, host, "1");
        String url = API + "addPlan";
        // An empty id is refused as a parameter error before any lookup.
        mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"\",\"status\":1}"))
                .andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.msg").value("参数错误"));
        // An id with no matching plan fails the update.
        mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"nope" + c + "\",\"status\":1}"))
                .andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.msg").value("操作失败"));
        mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"PS" + c + "\",\"status\":3}"))
                .andExpect(jsonPath("$.msg").value("修改成功"));
        assertEquals(3, jdbc.queryForObject("SELECT status FROM t_irrigation_plan WHERE plan_id = ?", Integer.class, "PS" + c));
    }

    @Test
    void getfieldInfoBiTakesEncryptedId() throws Exception {
        int a = field("甲", "1.25");
        // The field id travels encrypted in the path, yet the response gives it back in plain
        // text. The geometry is returned as text naming a Point.
        mvc.perform(get(API + "getfieldInfoBi/" + ParamAESUtil.dealStr(String.valueOf(a), 1)))
                .andExpect(jsonPath("$.data.fieldId").value(String.valueOf(a)))
                .andExpect(jsonPath("$.data.fieldName").value("甲"))
                .andExpect(jsonPath("$.data.area").value(1.25))
                .andExpect(jsonPath("$.data.geometry", containsString("Point")));
    }

    @Test
    void pondListSplitsPumpsAndPonds() throws Exception {
        jdbc.update("INSERT INTO t_pond (name, type, lng, lat, company_id) VALUES ('泵1', 1, '117.1', '31.8', ?), ('塘1', 2, '117.2', '31.9', ?), "
                + "('其他', 3, '1', '1', ?)", c, c, c);
        // Type 1 rows go to pumpList and type 2 rows to pondList, while type 3 appears in neither.
        // Each pump's data is [lng, lat].
        call("pondList")
                .andExpect(jsonPath("$.data.pumpList[*].name", contains("泵1")))
                .andExpect(jsonPath("$.data.pumpList[0].data", contains("117.1", "31.8")))
                .andExpect(jsonPath("$.data.pondList[*].name", contains("塘1")));
    }

    @Test
    void valveAndDeviceLists() throws Exception {
        int a = field("甲", "1");
        long v1 = ctl(1, 7, host, a), v2 = ctl(2, 8, host + 1, null), meter = ctl(3, 3, host, null);
        ctl(4, 9, 0, null);
        // Only v1 is bound to host, and its field name comes from the t_hzt_field_ctl link.
        call("getWaterValves", "bindId", String.valueOf(host))
                .andExpect(jsonPath("$.data[*].id", contains(String.valueOf(v1))))
                .andExpect(jsonPath("$.data[0].fieldName").value("甲"));
        // Without bindId, both valves (types 7 and 8) come back, but not the meter or the level
        // sensor.
        call("getWaterValves").andExpect(jsonPath("$.data", hasSize(2)));
        call("getWaterValveList").andExpect(jsonPath("$.data[*].id", contains(String.valueOf(v1), String.valueOf(v2))));
        // The level sensor (type 9) is left out. The meter comes before the valves even though its
        // id is larger.
        call("getWaterDevices", "deviceCode", "").andExpect(jsonPath("$.data[*].id", contains(String.valueOf(meter),
                String.valueOf(v1), String.valueOf(v2))));
        call("getWaterDevices", "deviceCode", "D" + meter).andExpect(jsonPath("$.data[*].codeType", contains(3)));
    }

    @Test
    void getFlowmeterValueAnswersNewestLoggedVolume() throws Exception {
        String code = "FM" + c;
        jdbc.update("INSERT INTO t_flowmeter_pump_command (id, ctl_code, command_type, command) VALUES (?, ?, 2, '0103000000030405')", code, code);
        // With a command row but no log yet, the value is "0".
        call("getFlowmeterValue", "code", code).andExpect(jsonPath("$.data").value("0"));
        jdbc.update("INSERT INTO t_flowmeter_log (id, ctl_code, ctl_volume, create_time) VALUES (?, ?, '12.50', now() - interval '1 minute'), "
                + "(?, ?, '13.75', now())", code + "a", code, code + "b", code);
        // Of two logged volumes, the newest by create_time is returned.
        call("getFlowmeterValue", "code", code).andExpect(jsonPath("$.msg").value("操作成功")).andExpect(jsonPath("$.data").value("13.75"));
    }
}
