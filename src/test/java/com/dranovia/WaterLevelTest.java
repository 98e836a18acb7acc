/*
 * Runs the water-level endpoints and WaterLevelService against the database and the MQTT broker.
 * It covers device insert, update, listing and delete, on-demand height readings and their
 * correction, and the rules that open or close a valve when a level crosses a threshold. One
 * MqttProbe, opened before all tests and closed after them, records the frames the application
 * publishes, so a test can wait for the command it expects. Before each test leftovers are removed
 * and a field plus three controller rows of company 6597 are inserted, and the same cleanup runs
 * after each test; ids 8084200 to 8084299 and the 'mw-' names mark this class's rows.
 */
package com.dranovia;

import com.dranovia.service.WaterLevelService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static com.dranovia.MqttProbe.await;
import static com.dranovia.MqttProbe.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Water-level devices, on-demand readings and valve linkage; needs bin/services (broker and device stand-in). */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class WaterLevelTest {
    private static final String DEV = "/dp/waterLevelDevice";
    private static final String API = "/api/waterLevel";
    private static MqttProbe probe;

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private WaterLevelService waterLevelService;
    private String fieldId;

    @BeforeAll
    static void openProbe() throws Exception {
        probe = new MqttProbe();
    }

    @AfterAll
    static void closeProbe() throws Exception {
        probe.close();
    }

    @BeforeEach
    void rows() {
        // Cleans up first as well, in case an earlier run stopped before its own cleanup. Frames
        // from the previous test are dropped so that awaits see only new ones.
        clean();
        probe.frames.clear();
        // RETURNING hands back the generated field id, cast to text because the link table stores
        // field_id as text.
        fieldId = jdbc.queryForObject("INSERT INTO t_field (field_name, company_id) VALUES ('mw-field', 6597) RETURNING id::text", String.class);
        // Adds a level device with id_four CB and two valves, C8 and C9, which have different
        // code_type values; all three start with onoff 0.
        jdbc.update("INSERT INTO t_irrigation_ctl (id, code, name, id_four, code_type, onoff, company_id) VALUES"
                + " (8084201, 'mw-wl-CB', 'mw level', 'CB', 9, 0, 6597), (8084208, 'mw-C8', 'mw valve 7', 'C8', 7, 0, 6597),"
                + " (8084209, 'mw-C9', 'mw valve 8', 'C9', 8, 0, 6597)");
    }

    @AfterEach
    void clean() {
        // Finds controllers linked to the test field, which covers the device that the insert
        // endpoint creates with an id outside the fixed range.
        String linked = " IN (SELECT h.ctl_id FROM t_hzt_field_ctl h JOIN t_field f ON f.id::text = h.field_id WHERE f.field_name = 'mw-field')";
        // Controller and device rows are removed before the link rows because the linked subquery
        // reads t_hzt_field_ctl; removing the links first would leave those rows behind.
        jdbc.update("DELETE FROM t_irrigation_ctl WHERE id BETWEEN 8084200 AND 8084299 OR id" + linked);
        jdbc.update("DELETE FROM t_water_level_device WHERE id BETWEEN 8084200 AND 8084299 OR id" + linked);
        jdbc.update("DELETE FROM t_hzt_field_ctl WHERE ctl_id" + linked);
        jdbc.update("DELETE FROM t_field WHERE field_name = 'mw-field'");
        jdbc.update("DELETE FROM t_water_level WHERE device_no = 'mw-wl-CB'");
        jdbc.update("DELETE FROM t_water_level_valve_union WHERE water_level_dev_no IN ('mw-wl-CB', 'mw-union')");
        jdbc.update("DELETE FROM t_water_level_valve_union_log WHERE water_level_dev_no = 'mw-union'");
    }

    private ResultActions send(MockHttpServletRequestBuilder req, String body) throws Exception {
        return mvc.perform(req.contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private int count(String sql) {
        return jdbc.queryForObject(sql, Integer.class);
    }

    private double height() throws Exception {
        String json = mvc.perform(get(API + "/getWaterLevelHeight").param("companyId", "6597").param("deviceNo", "mw-wl-CB"))
                .andReturn().getResponse().getContentAsString();
        // $.data is read as any Number, since the JSON may hold an integer or a decimal.
        return ((Number) com.jayway.jsonpath.JsonPath.read(json, "$.data")).doubleValue();
    }

    @Test
    void insertRefusesThenCalibratesUpdatesListsAndDeletes() throws Exception {
        String body = "{\"companyId\":6597,\"idFour\":\"ca\",\"heightOffset\":10,\"fieldId\":\"" + fieldId + "\"}";
        // A body without field data is refused, a full one is answered with message "1", and a
        // repeat of the same idFour in the same field is refused with a message naming the field.
        send(post(DEV + "/insert"), "{\"companyId\":6597}").andExpect(jsonPath("$.msg").value("数据填写不完整!"));
        send(post(DEV + "/insert"), body).andExpect(jsonPath("$.msg").value("1"));
        send(post(DEV + "/insert"), body).andExpect(jsonPath("$.msg").value("该设备号已在 mw-field 田块存在!"));
        // The insert endpoint chooses the id, so it is read back through the field link.
        long id = jdbc.queryForObject("SELECT ctl_id FROM t_hzt_field_ctl WHERE field_id = ?", Long.class, fieldId);
        String scale = "SELECT count(pole_angle_scale) FROM t_water_level_device WHERE id = " + id;
        // pole_angle_scale is filled after the insert call returns, so the test waits for it.
        // Clearing it afterwards lets the second wait show that the update fills it again.
        await(() -> count(scale) == 1);
        jdbc.update("UPDATE t_water_level_device SET pole_angle_scale = NULL WHERE id = ?", id);
        // deviceNo is set to the id, which is how the list filter below finds the row.
        send(put(DEV + "/update"), "{\"id\":" + id + ",\"deviceNo\":\"" + id + "\",\"idFour\":\"CA\",\"name\":\"mw-renamed\",\"heightOffset\":12}")
                .andExpect(jsonPath("$.data").value(1));
        await(() -> count(scale) == 1);
        mvc.perform(get(DEV + "/getOne").param("id", "" + id))
                .andExpect(jsonPath("$.data.name").value("mw-renamed")).andExpect(jsonPath("$.data.heightOffset").value(12.0));
        // Empty companyId and id parameters do not narrow the lookup by field.
        mvc.perform(get(DEV + "/getDetailById").param("fieldId", fieldId).param("companyId", "").param("id", ""))
                .andExpect(jsonPath("$.data[0].idFour").value("CA")).andExpect(jsonPath("$.data[0].fieldName").value("mw-field"));
        String listed = "$.data[?(@.deviceNo == '" + id + "')]";
        mvc.perform(get(DEV + "/list")).andExpect(jsonPath(listed).isNotEmpty());
        mvc.perform(delete(DEV + "/delete").param("id", "" + id)).andExpect(jsonPath("$.data").value(1));
        mvc.perform(get(DEV + "/list")).andExpect(jsonPath(listed).isEmpty());
    }

    @Test
    void heightIsAwaitedFromTheDeviceThenCorrectedAndCached() throws Exception {
        // only here, so no other test's read leaves a reply waiting for this device
        jdbc.update("INSERT INTO t_water_level_device (id, device_no, company_id, pole_len, ball_offset, height_offset, pole_angle_scale)"
                + " VALUES (8084201, 'mw-wl-CB', 6597, 305, 0.0134, 10, 1024)");
        // This read reaches the device: a read command for CB appears on the topic, and the value
        // returned is stored as calc_height.
        double measured = height();
        await(() -> probe.frames.contains(frame("52", "CB", "00 00")));
        await(() -> count("SELECT count(*) FROM t_water_level WHERE device_no = 'mw-wl-CB' AND abs(calc_height - " + measured + ") < 0.001") > 0);
        // Correcting with a real height 5 above the measured one returns true. An unknown device
        // makes the request throw, and MockMvc passes that on as an exception.
        send(put(DEV + "/correctWaterLevel"), "{\"companyId\":6597,\"deviceNo\":\"mw-wl-CB\",\"waterLevelHeight\":" + measured
                + ",\"realHeight\":" + (measured + 5) + "}").andExpect(jsonPath("$.data").value(true));
        assertThrows(Exception.class, () -> send(put(DEV + "/correctWaterLevel"),
                "{\"companyId\":6597,\"deviceNo\":\"mw-none\",\"waterLevelHeight\":1,\"realHeight\":2}"));
        // Injects a device frame through the mqttTest endpoint. The height derived from it, 320,
        // is stored, and later reads return it.
        mvc.perform(get("/api/mqtt/mqttTest").param("message", frame("46", "CB", "08 00")));
        await(() -> count("SELECT count(*) FROM t_water_level WHERE device_no = 'mw-wl-CB' AND abs(calc_height - 320) < 0.01") > 0);
        assertEquals(320, height(), 0.01);
        // The info endpoint formats the stored height as a string with two decimals.
        mvc.perform(get(DEV + "/getWaterLevelInfo").param("id", "8084201").param("companyId", "6597"))
                .andExpect(jsonPath("$.data.calcHeight").value("320.00"));
    }

    @Test
    void unionConfigsAreReplacedListedAndDeleted() throws Exception {
        String cfg = "[{\"waterLevelDevNo\":\"mw-wl-CB\",\"oper\":\"gt\",\"waterLevelThreshold\":%d,\"valveDevNo\":\"mw-C8\","
                + "\"valveAction\":\"open\",\"companyId\":6597,\"startTime\":\"2020-01-01\",\"endTime\":\"2020-01-02\"}]";
        // A second config for the same level device replaces the first, so only threshold 20
        // remains; an empty list is answered with false.
        send(post(API + "/addUnionConfig"), String.format(cfg, 10)).andExpect(jsonPath("$.data").value(true));
        send(post(API + "/addUnionConfig"), String.format(cfg, 20)).andExpect(jsonPath("$.data").value(true));
        send(post(API + "/addUnionConfig"), "[]").andExpect(jsonPath("$.data").value(false));
        // The lookup adds the valve's id_four and both device names from t_irrigation_ctl.
        mvc.perform(get(API + "/getUnionConfig").param("companyId", "6597").param("deviceNo", "mw-wl-CB"))
                .andExpect(jsonPath("$.data.length()").value(1)).andExpect(jsonPath("$.data[0].waterLevelThreshold").value(20))
                .andExpect(jsonPath("$.data[0].valveIdFour").value("C8")).andExpect(jsonPath("$.data[0].valveDevName").value("mw valve 7"))
                .andExpect(jsonPath("$.data[0].waterLevelDevName").value("mw level"));
        long id = jdbc.queryForObject("SELECT config_id FROM t_water_level_valve_union WHERE water_level_dev_no = 'mw-wl-CB'", Long.class);
        send(post(API + "/deleteUnionConfigs"), "[" + id + "]").andExpect(jsonPath("$.data").value(true));
        mvc.perform(get(API + "/getUnionConfig").param("companyId", "6597").param("deviceNo", "mw-wl-CB"))
                .andExpect(jsonPath("$.data").isEmpty());
    }

    private void union(int order, String oper, int threshold, String valve, String action) {
        // config_id is 8084290 + order and create_time is now plus order seconds, so a higher
        // order is newer. The window from yesterday to tomorrow keeps the config active today.
        jdbc.update("INSERT INTO t_water_level_valve_union (config_id, water_level_dev_no, oper, water_level_threshold, valve_dev_no,"
                + " valve_action, company_id, create_time, start_time, end_time) VALUES (?, 'mw-union', ?, ?, ?, ?, 6597,"
                + " now() + ? * interval '1 second', current_date - 1, current_date + 1)", 8084290 + order, oper, threshold, "mw-" + valve, action, order);
    }

    /**
     * Columns are oper, action, valve, onoff before, height, expected log status, last byte of the
     * expected frame, and onoff after; a blank cell arrives as null and means no log or no frame.
     * The threshold is always 10, so 12 crosses gt and 8 crosses lt. A command goes out only when
     * the level crosses and the valve is not already in the state the action leads to, and an
     * unknown action is logged as error.
     */
    @ParameterizedTest
    @CsvSource({"gt, open, C8, 0, 12, doing, 02, 1", "gt, open, C8, 0, 8, , , 0", "lt, close, C8, 1, 8, doing, 03, 2",
            "lt, close, C9, 1, 8, doing, 01, 0", "gt, open, C8, 1, 12, , , 1", "lt, close, C8, 2, 8, , , 2",
            "lt, close, C9, 0, 8, , , 0", "gt, toggle, C8, 0, 12, error, , 0"})
    void unionRunSendsTheValveCommandOnlyWhenCrossedAndNeeded(String oper, String action, String valve, int onoff, float height,
            String status, String fn, int after) throws Exception {
        String state = "SELECT onoff FROM t_irrigation_ctl WHERE code = 'mw-" + valve + "'";
        jdbc.update("UPDATE t_irrigation_ctl SET onoff = ? WHERE code = ?", onoff, "mw-" + valve);
        union(1, oper, 10, valve, action);
        // unionRun returns true in every row, even when nothing is sent or the action is unknown.
        assertTrue(waterLevelService.unionRun(6597, "mw-union", height));
        // With no expected status there must be no log at all; otherwise exactly one log must
        // carry that status and the height, such as 12.0.
        assertEquals(status == null ? 0 : 1, count("SELECT count(*) FROM t_water_level_valve_union_log WHERE water_level_dev_no = 'mw-union'"
                + (status == null ? "" : " AND union_status = '" + status + "' AND water_level_height = " + height)));
        if (fn != null) {
            await(() -> probe.frames.contains(frame("52", valve, "00 " + fn)));
        }
        // The valve state is awaited as well, since the write is not required to be done when
        // unionRun returns.
        await(() -> count(state) == after);
    }

    @Test
    void aConfigNotCrossedLetsTheNextOneRun() {
        // The older config needs a level above 100 and is not crossed at 50, while the newer one,
        // above 0, is crossed. Its single log shows that evaluation goes on past a config that
        // does not fire.
        union(1, "gt", 100, "C8", "open");
        union(2, "gt", 0, "C8", "open");
        assertTrue(waterLevelService.unionRun(6597, "mw-union", 50f));
        assertEquals(1, count("SELECT count(*) FROM t_water_level_valve_union_log WHERE water_level_dev_no = 'mw-union'"));
    }
}
