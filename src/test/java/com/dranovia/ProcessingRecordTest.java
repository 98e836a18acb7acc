/*
 * Drives the processing endpoints through MockMvc against the application context and its
 * database. It covers breed listing, record add, paged filtering, update, detail and delete, the
 * twelve-month production chart, live environment readings, and the scheduled task that stores
 * device readings. Records and breeds are created under a per-run company id, so the asserted
 * totals are not mixed with other data. The SNY device rows are moved to that company for one test
 * and then back to company 6597, which the scheduled-task test and the trend queries read.
 */
package com.dranovia;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dranovia.bean.entity.ProcessingBreedEntity;
import com.dranovia.bean.entity.ProcessingCtlEntity;
import com.dranovia.bean.entity.ProcessingCtlRecordEntity;
import com.dranovia.service.ProcessingBreedService;
import com.dranovia.service.ProcessingCtlRecordService;
import com.dranovia.service.ProcessingCtlService;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Records and breeds use a company of this run; the SNY devices are the stand-in's sny-th-1 / sny-wind-1.
 */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class ProcessingRecordTest {

    /**
     * A number in the 970000 range taken from the clock; for example, a nanoTime ending in 1234
     * gives "971234". add() writes it unquoted into JSON and Integer.valueOf parses it, so it must
     * stay numeric.
     */
    private static final String CO = String.valueOf(970000 + System.nanoTime() % 10000);
    private static final String API = "/api/processing/";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private ProcessingBreedService breedService;
    @Autowired
    private ProcessingCtlService ctlService;
    @Autowired
    private ProcessingCtlRecordService ctlRecordService;

    /**
     * Only checks the HTTP status; the JSON code can still report an error, as the blank-ids
     * delete shows with 400.
     */
    private ResultActions call(MockHttpServletRequestBuilder req) throws Exception {
        return mvc.perform(req).andExpect(status().isOk());
    }

    /**
     * Adds the application-level check that the body's code field is 200.
     */
    private ResultActions ok(MockHttpServletRequestBuilder req) throws Exception {
        return call(req).andExpect(jsonPath("$.code").value(200));
    }

    private ResultActions postJson(String path, String json) throws Exception {
        return call(post(API + path).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Every record has processing quantity 100 and breed "b"; only name, time and production vary,
     * and times with or without a clock part are both accepted.
     */
    private void add(String breedName, String time, String production) throws Exception {
        postJson("processingRecordAdd", "{\"processingTime\":\"" + time + "\",\"processingBreed\":\"b\",\"processingBreedName\":\""
                + breedName + "\",\"processingQuantity\":\"100\",\"productionQuantity\":\"" + production + "\",\"companyId\":" + CO + "}")
                .andExpect(jsonPath("$.code").value(200));
    }

    /**
     * params are name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException. The body
     * is decoded as UTF-8 so the Chinese breed names compare equal.
     */
    private String listBody(String... params) throws Exception {
        MockHttpServletRequestBuilder req = get(API + "processingRecordList").param("companyId", CO);
        for (int i = 0; i < params.length; i += 2) {
            req.param(params[i], params[i + 1]);
        }
        return ok(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private void deleteAll() throws Exception {
        // Takes at most one page of 100 ids and sends them as one string such as " 12 , 13". With
        // no records the string is blank, which the endpoint answers with code 400, but postJson
        // does not check that code, so deleting nothing passes.
        List<String> ids = JsonPath.read(listBody("pageSize", "100"), "$.data.list[*].id");
        postJson("processingRecordDelete", "{\"ids\":\" " + String.join(" , ", ids) + "\"}");
    }

    /**
     * Upserts the two SNY devices under companyId, with type 1 for the temperature-humidity id and
     * 2 for the wind id. saveOrUpdate moves existing rows instead of adding duplicates.
     */
    private void devices(String companyId) {
        for (String id : List.of("sny-th-1", "sny-wind-1")) {
            ProcessingCtlEntity ctl = new ProcessingCtlEntity();
            ctl.setId(id);
            ctl.setName(id);
            ctl.setType(id.contains("th") ? 1 : 2);
            ctl.setCompanyId(Integer.valueOf(companyId));
            ctl.setDeleteFlag(0);
            ctl.setTaskFlag(0);
            ctlService.saveOrUpdate(ctl);
        }
    }

    /**
     * Counts the stored readings for one device in company 6597 since local midnight; the
     * scheduled-task test compares this count before and after a run.
     */
    private long todayRows(String ctlId) {
        return ctlRecordService.count(new QueryWrapper<ProcessingCtlRecordEntity>().lambda()
                .eq(ProcessingCtlRecordEntity::getProcessingCtlId, ctlId).eq(ProcessingCtlRecordEntity::getCompanyId, 6597)
                .ge(ProcessingCtlRecordEntity::getCreateTime, LocalDate.now().atStartOfDay()));
    }

    @Test
    void breedListHoldsTheCompanysBreedsByName() throws Exception {
        ProcessingBreedEntity b = new ProcessingBreedEntity();
        b.setBreedId(CO + "-b");
        b.setBreedName("B稻");
        b.setCompanyId(Integer.valueOf(CO));
        ProcessingBreedEntity a = new ProcessingBreedEntity();
        a.setBreedId(CO + "-a");
        a.setBreedName("A稻");
        a.setCompanyId(Integer.valueOf(CO));
        breedService.saveBatch(List.of(b, a));
        try {
            // The breeds were saved with B first, yet A稻 comes first, so the list is ordered by
            // name, not by insertion.
            ok(get(API + "processingBreedList").param("companyId", CO))
                    .andExpect(jsonPath("$.data[*].breedName").value(contains("A稻", "B稻")));
        } finally {
            breedService.removeByIds(List.of(a.getBreedId(), b.getBreedId()));
        }
    }

    @Test
    void recordsAreAddedPagedFilteredUpdatedReadAndDeleted() throws Exception {
        add("粳稻", "2026-03-01 10:30:00", "70.5");
        add("籼稻", "2026-03-02", "30");
        // Page 1 of size 1 holds the second record, 籼稻 with the later date, while the total still
        // counts both.
        String page = listBody("currentPage", "1", "pageSize", "1");
        assertEquals(2, (int) JsonPath.read(page, "$.data.pagination.total"));
        assertEquals(List.of("籼稻"), JsonPath.read(page, "$.data.list[*].processingBreedName"));

        // The fragment "粳" matches 粳稻 only, so the name filter matches on part of the name.
        String filtered = listBody("processingBreedName", "粳");
        assertEquals(1, (int) JsonPath.read(filtered, "$.data.pagination.total"));
        String id = JsonPath.read(filtered, "$.data.list[0].id");
        // The update carries only production and time. The detail below still shows processing
        // quantity 100, so omitted fields keep their values.
        postJson("processingRecordUpdate", "{\"id\":\"" + id + "\",\"productionQuantity\":\"80\",\"processingTime\":\"2026-03-03 08:00:00\"}")
                .andExpect(jsonPath("$.code").value(200));
        ok(get(API + "processingRecordDetail/" + id))
                .andExpect(jsonPath("$.data.productionQuantity").value("80"))
                .andExpect(jsonPath("$.data.processingQuantity").value("100"))
                .andExpect(jsonPath("$.data.processingTime").value("2026-03-03 08:00:00"));

        // A blank ids string is refused with code 400 and a message, while the HTTP status stays
        // 200.
        postJson("processingRecordDelete", "{\"ids\":\" \"}")
                .andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.msg").value("请先选择要删除的加工记录"));
        deleteAll();
        assertEquals(0, (int) JsonPath.read(listBody(), "$.data.pagination.total"));
    }

    @Test
    void chartsSumTheProductionPerMonthOverTwelveMonths() throws Exception {
        LocalDate today = LocalDate.now();
        // The two records today add up to 12.5 + 7 = 19.5 for the current month. The record from
        // twelve months ago falls outside the window, which starts eleven months back.
        add("粳稻", today + " 12:00:00", "12.5");
        add("粳稻", today + " 12:00:00", "7");
        add("粳稻", today.minusMonths(12) + " 12:00:00", "1000");
        try {
            // Each entry is a [yyyy-MM, total] pair, oldest month first, and a month with no
            // records reports 0.
            ok(get(API + "processingRecordCharts").param("companyId", CO))
                    .andExpect(jsonPath("$.data.length()").value(12))
                    .andExpect(jsonPath("$.data[0]").value(contains(today.minusMonths(11).format(DateTimeFormatter.ofPattern("yyyy-MM")), 0)))
                    .andExpect(jsonPath("$.data[11]").value(contains(today.format(DateTimeFormatter.ofPattern("yyyy-MM")), 19.5)));
        } finally {
            deleteAll();
        }
    }

    @Test
    void realTimeEnvironmentGivesZeroForAnotherFrameLength() throws Exception {
        ProcessingCtlEntity ctl = new ProcessingCtlEntity();
        ctl.setId("sny-th-short");
        ctl.setName("sny-th-short");
        ctl.setType(1);
        ctl.setCompanyId(Integer.valueOf(CO));
        ctl.setDeleteFlag(0);
        ctl.setTaskFlag(0);
        ctlService.saveOrUpdate(ctl);
        try {
            // For this device both readings come back as the string "0.0", not null as in the
            // failed-login case.
            ok(get(API + "realTimeEnvironment").param("companyId", CO).param("ctlName", "sny-th-short"))
                    .andExpect(jsonPath("$.data.temperature").value("0.0"))
                    .andExpect(jsonPath("$.data.humidity").value("0.0"));
        } finally {
            ctlService.removeById("sny-th-short");
        }
    }

    @Test
    void realTimeEnvironmentParsesTheLiveReadingsAndIsEmptyWithoutLogin() throws Exception {
        devices(CO);
        // The field must be set on the unwrapped bean, because a Spring proxy does not share the
        // service's own fields.
        Object target = AopTestUtils.getUltimateTargetObject(ctlService);
        try {
            // The fragment "sny-" names neither device in full, yet the response carries
            // temperature, humidity and wind speed, readings from both device types.
            ok(get(API + "realTimeEnvironment").param("companyId", CO).param("ctlName", "sny-"))
                    .andExpect(jsonPath("$.data.temperature").value("25.0"))
                    .andExpect(jsonPath("$.data.humidity").value("60.0"))
                    .andExpect(jsonPath("$.data.windSpeed").value("30.0"));
            // With a wrong password the readings are null, while the request still returns code
            // 200.
            ReflectionTestUtils.setField(target, "password", "wrong");
            ok(get(API + "realTimeEnvironment").param("companyId", CO).param("ctlName", "sny-"))
                    .andExpect(jsonPath("$.data.temperature").value(nullValue()))
                    .andExpect(jsonPath("$.data.windSpeed").value(nullValue()));
        } finally {
            // Restores the login and moves the devices back to 6597, where the scheduled-task test
            // and the trend queries look for them. Without this, the order of the tests would
            // decide their outcome.
            ReflectionTestUtils.setField(target, "password", "farm123");
            devices("6597");
        }
    }

    @Test
    void recordTaskStoresOneRowPerDeviceShownByTheTrends() throws Exception {
        // Makes sure both devices exist under 6597, the company that the task and todayRows use.
        devices("6597");
        long th = todayRows("sny-th-1");
        long wind = todayRows("sny-wind-1");
        // One run of the scheduled task must add exactly one row per device, measured against the
        // counts taken just before.
        ok(get("/dp/processingRecordScheduled/processingRecordTask"));
        assertEquals(th + 1, todayRows("sny-th-1"));
        assertEquals(wind + 1, todayRows("sny-wind-1"));

        // An empty dataTime gives as many x values as today's rows. [-1] picks the last element,
        // which must be the reading just stored.
        ok(get(API + "historicalTrend").param("companyId", "6597").param("ctlName", "sny-th-1").param("dataTime", ""))
                .andExpect(jsonPath("$.data.xdata.length()").value(th + 1))
                .andExpect(jsonPath("$.data.ytemperatureData[-1]").value("25.0"))
                .andExpect(jsonPath("$.data.yhumidityData[-1]").value("60.0"));
        ok(get(API + "windSpeedMonitoring").param("companyId", "6597").param("ctlName", "sny-wind-1")
                .param("dataTime", LocalDate.now().toString()))
                .andExpect(jsonPath("$.data.xdata.length()").value(wind + 1))
                .andExpect(jsonPath("$.data.ywindSpeedData[-1]").value("30.0"));
    }
}
