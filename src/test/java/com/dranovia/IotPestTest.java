/*
 * Tests the pest, warning and crop-monitoring endpoints under /dp/internetOfEverything through
 * MockMvc against the real database, which JdbcTemplate seeds and reads back. Most tests first
 * delete the rows they own, picked by company 7302 or an IOT- prefix, and then insert fresh ones,
 * so a rerun starts from the same state. The refresh test avoids cleanup by using a device id
 * built from System.nanoTime. Every request goes through get200, and the tests share no state
 * beyond the database.
 */
package com.dranovia;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import java.util.List;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Pest counts, pest images, warnings and crop monitoring; rows carry company 7302 or ids made for this class.
 */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class IotPestTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Every request in this class goes through here. The path may carry its own query string, and
     * HTTP 200 is checked before the caller chains its JSON assertions.
     */
    private ResultActions get200(String path) throws Exception {
        return mvc.perform(get("/dp/internetOfEverything/" + path)).andExpect(status().isOk());
    }

    @Test
    void pestCountPutsMaizePestsFirst() throws Exception {
        // Results are cleared by their IOT-7302- image ids and images by company, so the sums
        // below count only this test's rows.
        jdbc.update("DELETE FROM t_pest_detection_result WHERE img_id LIKE 'IOT-7302-%'");
        jdbc.update("DELETE FROM t_pest_detection_img WHERE company_id = 7302");
        jdbc.update("INSERT INTO t_pest_detection_img(img_id,device_id,img_url,img_timestamp,company_id) VALUES"
                + " ('IOT-7302-1','P1','http://img/1.jpg','2026-05-01 09:00',7302),('IOT-7302-2','P1','http://img/2.jpg','2026-05-02 09:00',7302)");
        jdbc.update("INSERT INTO t_pest_detection_result(img_id,pest_name,pest_num) VALUES ('IOT-7302-1','二化螟',30),"
                + "('IOT-7302-1','玉米螟',5),('IOT-7302-2','黏虫',3),('IOT-7302-2','玉米螟',4),('IOT-7302-2','稻飞虱',20)");
        // q stops at "2026-05-0" so that appending "2 23:59:59" gives an endTime of 2026-05-02
        // 23:59:59.
        String q = "queryPestCount?companyId=7302&startTime=2026-05-01 00:00:00&endTime=2026-05-0";
        // Each value lines up with its legend name. 玉米螟 is summed over both images (5 + 4 = 9). 黏虫
        // 3, 二化螟 30 and 稻飞虱 20 each come from a single row.
        get200(q + "2 23:59:59")
                .andExpect(jsonPath("$.data.legendData", contains("玉米螟", "黏虫", "二化螟", "稻飞虱")))
                .andExpect(jsonPath("$.data.dataList[*].value", contains(9, 3, 30, 20)));
        // Replacing 05-01 with 06-01 moves only startTime, to 2026-06-01, which is after the
        // 2026-05-02 end. No rows match, so no legendData is returned at all.
        get200(q.replace("05-01", "06-01") + "2 23:59:59").andExpect(jsonPath("$.data.legendData").doesNotExist());
    }

    @Test
    void refreshPestCountStoresTheTrapDaysOnceForPestChart() throws Exception {
        String device = "IOT-TRAP-" + System.nanoTime();
        // The range is inclusive, so three days: 05-01, 05-02 and 05-03.
        String refresh = "refreshPestCount?deviceId=" + device + "&start=2026-05-01&end=2026-05-03";
        get200(refresh).andExpect(jsonPath("$.code", is(200)));
        // The request names no company, yet the stored rows are expected under company 6597.
        List<Integer> counts = jdbc.queryForList("SELECT pest_count FROM t_pest_count WHERE device_id = ? AND company_id = 6597"
                + " ORDER BY create_time", Integer.class, device);
        // One row for each day of the range.
        assertEquals(3, counts.size());
        get200(refresh);
        // After the second refresh the device still has exactly 3 rows in any company, so
        // refreshing does not add duplicate days.
        assertEquals(3, jdbc.queryForObject("SELECT count(*) FROM t_pest_count WHERE device_id = ?", Integer.class, device));
        // The chart must list the same three days and the same counts in create_time order.
        get200("pestChart?startTime=2026-05-01&endTime=2026-05-03&companyId=6597&deviceId=" + device)
                .andExpect(jsonPath("$.data.xdata", contains("2026-05-01", "2026-05-02", "2026-05-03")))
                .andExpect(jsonPath("$.data.ydata", is(counts)));
    }

    @Test
    void trendAnalysisSplitsTheTwoRicePests() throws Exception {
        jdbc.update("DELETE FROM t_pest_count WHERE company_id = 7302");
        jdbc.update("INSERT INTO t_pest_count(id,device_id,pest_name,pest_count,create_time,company_id) VALUES"
                + " ('iot-t1','A','二化螟',3,'2026-05-01',7302),('iot-t2','B','二化螟',4,'2026-05-01',7302),"
                + "('iot-t4','A','二化螟',6,'2026-05-02',7302),"
                + "('iot-t5','A','稻纵卷叶螟',7,'2026-05-02',7302)");
        // 二化螟 is summed across devices per day: 05-01 gives A 3 + B 4 = 7, and 05-02 gives 6. A
        // day without rows is reported as 0, as 稻纵卷叶螟 shows on 05-01.
        get200("trendAnalysis?startTime=2026-05-01&endTime=2026-05-02&companyId=7302")
                .andExpect(jsonPath("$.data.xdata", contains("2026-05-01", "2026-05-02")))
                .andExpect(jsonPath("$.data.ehmData", contains(7, 6)))
                .andExpect(jsonPath("$.data.dzjymData", contains(0, 7)));
    }

    @Test
    void warningImageAndCropMonitoringLists() throws Exception {
        jdbc.update("DELETE FROM t_disease_insect_warning WHERE warning_content = 'IOT-7302 稻飞虱预警'");
        jdbc.update("DELETE FROM t_crop_monitoring WHERE company_id = 7302");
        jdbc.update("DELETE FROM t_pest_detection_img WHERE img_id = 'IOT-7302-IMG'");
        jdbc.update("INSERT INTO t_disease_insect_warning(warning_content,warning_time) VALUES ('IOT-7302 稻飞虱预警','2026-05-01 09:00')");
        jdbc.update("INSERT INTO t_pest_detection_img(img_id,device_id,img_url,img_timestamp,company_id)"
                + " VALUES ('IOT-7302-IMG','P9','http://img/9.jpg','2026-05-01 09:00',7302)");
        jdbc.update("INSERT INTO t_crop_monitoring(device_name_id,img_url,monitor_time,company_id) VALUES"
                + " ('IOT-CM1','http://img/c1.jpg','2026-03-01 10:00',7302),('IOT-CM2','http://img/c2.jpg','2026-03-02 23:00',7302)");
        // hasItem is used because these two lists are not narrowed to a company, so rows from
        // other data may appear alongside.
        get200("queryDiseaseInsectWarning").andExpect(jsonPath("$.data[*].warningContent", hasItem("IOT-7302 稻飞虱预警")));
        get200("queryPestDetectionImgInfo").andExpect(jsonPath("$.data[*].imgUrl", hasItem("http://img/9.jpg")));
        // The endTime is a bare date, yet IOT-CM2 at 23:00 on 2026-03-02 must still be returned,
        // so the end day counts in full.
        get200("queryCropMonitoring?startTime=2026-03-01&endTime=2026-03-02")
                .andExpect(jsonPath("$.data[*].deviceNameId", hasItem("IOT-CM1")))
                .andExpect(jsonPath("$.data[*].deviceNameId", hasItem("IOT-CM2")));
        // contains demands exactly one URL, so the deviceNameId filter must leave only IOT-CM2.
        get200("queryCropMonitoring?startTime=2026-03-01&endTime=2026-03-02&deviceNameId=IOT-CM2")
                .andExpect(jsonPath("$.data[*].imgUrl", contains("http://img/c2.jpg")));
    }
}
