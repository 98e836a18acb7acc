/*
 * Tests the MQTT device handling by injecting raw reply frames through /api/mqtt/mqttTest and by
 * calling the send endpoints. It then waits with await until the database, or the frames captured
 * by an MqttProbe, show the effect. Frames are written as space-separated hex bytes. Before each
 * test, a fixed id block 8084100–8084199 and the mw- rows are reset, then two water-level sensors
 * (C1, C2), a valve (C4), a pump (C6) and a flowmeter (C7) are seeded under company 6597. Handling
 * is asynchronous, so results are polled rather than checked once.
 */
package com.dranovia;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.test.web.servlet.MockMvc;

import java.util.ArrayList;
import java.util.List;

import static com.dranovia.MqttProbe.await;
import static com.dranovia.MqttProbe.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Device replies through the inbound pipeline (injected with /mqttTest) and the send endpoints; needs bin/services. */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class MqttPipelineTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ScheduledTaskHolder scheduledTasks;

    @BeforeEach
    void rows() {
        // Deleting by a fixed id range and mw- names keeps leftovers from an interrupted run out
        // of the counts.
        jdbc.update("DELETE FROM t_irrigation_ctl WHERE id BETWEEN 8084100 AND 8084199");
        jdbc.update("DELETE FROM t_water_level_device WHERE id BETWEEN 8084100 AND 8084199");
        jdbc.update("DELETE FROM t_water_level WHERE device_no LIKE 'mw-wl-%'");
        jdbc.update("DELETE FROM t_flowmeter_log WHERE ctl_code = 'mw-flow'");
        jdbc.update("DELETE FROM t_flowmeter_pump_command WHERE id = 'mw-flow'");
        jdbc.update("INSERT INTO t_irrigation_ctl (id, code, id_four, code_type, onoff, company_id) VALUES"
                + " (8084101, 'mw-wl-C1', 'C1', 9, 0, 6597), (8084102, 'mw-wl-C2', 'C2', 9, 0, 6597),"
                + " (8084104, 'mw-valve', 'C4', 7, 0, 6597), (8084106, 'mw-pump', 'C6', 5, 0, 6597), (8084107, 'mw-flow', 'C7', 3, 0, 6597)");
        jdbc.update("INSERT INTO t_water_level_device (id, device_no, company_id, pole_len, ball_offset, height_offset, pole_angle_scale)"
                + " VALUES (8084101, 'mw-wl-C1', 6597, 305, 0.0134, 10, 1024), (8084102, 'mw-wl-C2', 6597, 305, 0.0134, 10, 1024)");
        // This insert has no column list, so it depends on the table's column order. The command
        // text is what the flowmeter send test expects to see published.
        jdbc.update("INSERT INTO t_flowmeter_pump_command VALUES ('mw-flow', 'mw-flow', 2, 'C7 03 00 00 00 03 14 AD', '1.2')");
    }

    private void inject(String hex) throws Exception {
        // Only the body code is checked here. Whether the frame was accepted shows up later in the
        // database.
        mvc.perform(get("/api/mqtt/mqttTest").param("message", hex)).andExpect(jsonPath("$.code").value(200));
    }

    private int count(String sql) {
        return jdbc.queryForObject(sql, Integer.class);
    }

    private int onoff(long id) {
        return count("SELECT onoff FROM t_irrigation_ctl WHERE id = " + id);
    }

    @Test
    void waterLevelReplyStoresComputedHeight() throws Exception {
        inject(frame("46", "C1", "08 00"));
        // The stored row must carry the computed height 315, the raw frame exactly as received,
        // and the id of the matching control row.
        await(() -> count("SELECT count(*) FROM t_water_level WHERE device_no = 'mw-wl-C1' AND calc_height = 315"
                + " AND recv_data = '42 46 00 00 00 C1 00 00 00 08 00 51' AND device_id = 8084101") > 0);
    }

    @Test
    void badChecksumShortFramesAndCommandEchoesAreDropped() throws Exception {
        String good = frame("46", "C1", "04 00");
        inject(good.substring(0, 33) + "00");                      // bad checksum
        inject(good.substring(0, 32));                             // 11 bytes starting with 42
        inject(frame("52", "C1", "04 07"));                        // a server command, not a reply
        inject(frame("46", "C4", "00 01").substring(0, 33) + "00"); // valve reply with a bad checksum
        // The valid frame goes last, so once it is stored the earlier frames have had their turn.
        inject(good);
        await(() -> count("SELECT count(*) FROM t_water_level WHERE device_no = 'mw-wl-C1'") > 0);
        // No row may hold any frame other than the valid one, and the valve reply with a bad
        // checksum must leave onoff at 0.
        assertEquals(0, count("SELECT count(*) FROM t_water_level WHERE device_no = 'mw-wl-C1' AND recv_data <> '" + good + "'"));
        assertEquals(0, onoff(8084104));
    }

    @ParameterizedTest
    @CsvSource({"C4, 8084104", "C6, 8084106"})
    void valveAndPumpRepliesSetOnoff(String idFour, long id) throws Exception {
        inject(frame("46", idFour, "00 01"));
        // The same reply payload switches both the valve and the pump to onoff 1.
        await(() -> onoff(id) == 1);
    }

    @Test
    void flowmeterReplyLogsVolumeTimesCoefficientInPlainNotation() throws Exception {
        inject("C7 03 06 00 00 01 2C 00 32 00 00");
        inject("C7 03 06 00 00 00 FA 00 00 00 00");
        String rows = "SELECT count(DISTINCT ctl_volume) FROM t_flowmeter_log WHERE ctl_code = 'mw-flow' AND ctl_volume ";
        // The two readings must end up as exactly these two values, with the second written as
        // "300" rather than in exponent form.
        await(() -> count(rows + "IN ('360.6', '300')") == 2);
        // No other volume may be logged for this flowmeter.
        assertEquals(0, count(rows + "NOT IN ('360.6', '300')"));
    }

    @Test
    void mqttSendPublishesValveCommandAndTheReplySetsState() throws Exception {
        // Closing the probe at the end of the try block stops frame capture even if an await
        // fails.
        try (MqttProbe probe = new MqttProbe()) {
            mvc.perform(get("/api/mqtt/mqttSend?code=mw-valve&functionType=3&userId=1&userName=t&companyId=6597"))
                    .andExpect(jsonPath("$.code").value(200));
            // functionType 3 must be published to the valve as this exact frame, and onoff must
            // then reach 2.
            await(() -> probe.frames.contains("42 52 00 00 00 C4 00 00 00 00 03 5B"));
            await(() -> onoff(8084104) == 2);
        }
    }

    @Test
    void mqttSendWaterLevelReadsEveryOneOfMoreThanTenDevicesDespiteABadOne() throws Exception {
        jdbc.update("INSERT INTO t_irrigation_ctl (id, code, id_four, code_type, company_id) VALUES (8084199, 'mw-wl-bad', 'G', 9, 6597)");
        jdbc.update("INSERT INTO t_water_level_device (id, device_no, company_id) VALUES (8084199, 'mw-wl-bad', 6597)");
        // C1 and C2 plus 28 sensors D0 to EB make 30 valid devices. The bad device has the id_four
        // "G" and no calibration columns.
        List<String> ids = new ArrayList<>(List.of("C1", "C2"));
        for (int i = 0; i < 28; i++) {
            String id = String.format("%02X", 0xD0 + i);
            ids.add(id);
            jdbc.update("INSERT INTO t_irrigation_ctl (id, code, id_four, code_type, company_id) VALUES (?, ?, ?, 9, 6597)", 8084110 + i, "mw-wl-" + id, id);
            jdbc.update("INSERT INTO t_water_level_device (id, device_no, company_id, pole_len, ball_offset, height_offset, pole_angle_scale)"
                    + " VALUES (?, ?, 6597, 305, 0.0134, 10, 1024)", 8084110 + i, "mw-wl-" + id);
        }
        try (MqttProbe probe = new MqttProbe()) {
            mvc.perform(get("/api/mqtt/mqttSendWaterLevel")).andExpect(jsonPath("$.code").value(200));
            // Every valid sensor must receive its own read command, even with the bad device among
            // them.
            await(() -> ids.stream().allMatch(id -> probe.frames.contains(frame("52", id, "00 00"))));
            // All 30 valid sensors must end up with a stored height.
            await(() -> count("SELECT count(DISTINCT device_no) FROM t_water_level WHERE device_no LIKE 'mw-wl-%' AND calc_height IS NOT NULL") == 30);
        } finally {
            // The finally block removes the extra devices, including the bad one at 8084199, even
            // when an assertion fails.
            jdbc.update("DELETE FROM t_irrigation_ctl WHERE id BETWEEN 8084110 AND 8084199");
            jdbc.update("DELETE FROM t_water_level_device WHERE id BETWEEN 8084110 AND 8084199");
        }
    }

    @Test
    void mqttSendFlowmeterPublishesTheStoredCommand() throws Exception {
        try (MqttProbe probe = new MqttProbe()) {
            mvc.perform(get("/api/mqtt/mqttSendFlowmeter?code=mw-flow&commandType=2")).andExpect(jsonPath("$.code").value(200));
            await(() -> probe.frames.contains("C7 03 00 00 00 03 14 AD"));
            await(() -> count("SELECT count(*) FROM t_flowmeter_log WHERE ctl_code = 'mw-flow'") > 0);
        }
    }

    @Test
    void waterLevelReportRunsOnTheConfiguredCron() {
        // The report task must be registered as a cron task that runs at second 0 of every tenth
        // minute.
        assertTrue(scheduledTasks.getScheduledTasks().stream().map(ScheduledTask::getTask).anyMatch(t -> t instanceof CronTask
                && ((CronTask) t).getExpression().equals("0 */10 * * * ?") && t.toString().endsWith("WaterLevelScheduled.reportMangeTask")));
    }
}
