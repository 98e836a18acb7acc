/*
 * Drives the /api dashboard modules through MockMvc with JSON bodies and checks what each list
 * endpoint returns afterwards. List modules are replaced wholesale by update and appended to by
 * add. An empty update is refused and changes nothing. One-record modules list their latest
 * record, and agriculturalInputs replaces rows only within the type sent.
 */
package com.dranovia;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Each module's table is touched only by this class, so whole-table updates leave exactly the rows sent.
 */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class DashboardModulesTest {

    @Autowired
    private MockMvc mvc;

    private ResultActions send(MockHttpServletRequestBuilder req, String body) throws Exception {
        return mvc.perform(req.contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(status().isOk());
    }

    private ResultActions list(String url) throws Exception {
        return mvc.perform(get(url)).andExpect(status().isOk());
    }

    /**
     * Builds a JSON array with one field per object. rows("name", "a", "b") gives
     * [{"name":"a"},{"name":"b"}]. Once something follows "[", the length is over 1, so a comma
     * goes before each later object.
     */
    private static String rows(String field, String... values) {
        StringBuilder sb = new StringBuilder("[");
        for (String v : values) {
            sb.append(sb.length() > 1 ? "," : "").append(row(field, v));
        }
        return sb.append("]").toString();
    }

    /**
     * Values are inserted without escaping, so they must not contain quotes or backslashes.
     */
    private static String row(String field, String value) {
        return "{\"" + field + "\":\"" + value + "\"}";
    }

    @ParameterizedTest
    @CsvSource({"agriculturalTechnology,name", "appleBaseYield,yield", "appleImportExport,exportVolume",
            "appleSuitabilityon,value", "distributionChannel,channel", "financialService,institutionalType",
            "fruitBankFacility,name", "fruitBankType,type", "fruitBankVariety,variety", "industryTrend,value",
            "laborService,yongGong", "productionService,serviceType", "technicalServices,number",
            "varietyProportion,proportion"})
    void listModuleAddsAndReplacesRows(String module, String field) throws Exception {
        String api = "/api/" + module;
        String path = "$.data[*]." + field;
        // The first update replaces whatever earlier runs left, so the list holds exactly a and b.
        send(put(api + "/update"), rows(field, "a", "b"));
        list(api + "/list").andExpect(jsonPath(path, contains("a", "b")));
        // varietyProportion skips the add step; the other modules must append c after the existing
        // rows.
        if (!module.equals("varietyProportion")) {
            send(post(api + "/add"), rows(field, "c"));
            list(api + "/list").andExpect(jsonPath(path, contains("a", "b", "c")));
        }
        send(put(api + "/update"), rows(field, "d"));
        list(api + "/list").andExpect(jsonPath(path, contains("d")));
        // An empty array is refused with the message 修改失败, and the next list still shows d.
        send(put(api + "/update"), "[]").andExpect(jsonPath("$.msg").value("修改失败"));
        list(api + "/list").andExpect(jsonPath(path, contains("d")));
    }

    @Test
    void emptyListIsReportedAsFailure() throws Exception {
        send(post("/api/industryTrend/add"), "[]").andExpect(jsonPath("$.msg").value("新增失败"));
    }

    @ParameterizedTest
    @CsvSource({"areaProportion,south", "suitabilityIndex,climate", "fruitBank,quantity",
            "socializedServiceSystem,financialService"})
    void oneRecordModuleListsLatestRecord(String module, String field) throws Exception {
        String api = "/api/" + module;
        // Two adds followed by one list show that the newest record wins. The update then changes
        // that record in place to "3".
        send(post(api + "/add"), row(field, "1"));
        send(post(api + "/add"), row(field, "2"));
        list(api + "/list").andExpect(jsonPath("$.data." + field).value("2"));
        send(put(api + "/update"), row(field, "3"));
        list(api + "/list").andExpect(jsonPath("$.data." + field).value("3"));
    }

    @Test
    void echartsLabelsCarryStoredValues() throws Exception {
        // Each echarts key is a fixed label mapped from a stored field, for example south → 华南.
        send(put("/api/areaProportion/update"), "{\"south\":\"11\",\"northwest\":\"17\",\"other\":\"18\"}");
        list("/api/areaProportion/echarts").andExpect(jsonPath("$.data['华南']").value("11"))
                .andExpect(jsonPath("$.data['西北']").value("17")).andExpect(jsonPath("$.data['其他']").value("18"));
        send(put("/api/suitabilityIndex/update"), "{\"climate\":\"21\",\"disease\":\"24\",\"geography\":\"26\"}");
        list("/api/suitabilityIndex/echarts").andExpect(jsonPath("$.data['气候因素']").value("21"))
                .andExpect(jsonPath("$.data['病虫害因素']").value("24")).andExpect(jsonPath("$.data['地理因素']").value("26"));
    }

    @Test
    void appleAreaKeepsTheLastArea() throws Exception {
        mvc.perform(put("/api/appleArea/update").param("area", "100")).andExpect(status().isOk());
        mvc.perform(put("/api/appleArea/update").param("area", "250")).andExpect(status().isOk());
        // a String goes through ActionResult.success(String msg), so the area comes back as msg
        list("/api/appleArea/list").andExpect(jsonPath("$.msg").value("250"));
    }

    @Test
    void agriculturalInputsUpdateReplacesOnlyItsType() throws Exception {
        String api = "/api/agriculturalInputs";
        // Two types are written. testA's update and add must not disturb testB's b1.
        send(put(api + "/update"), "[{\"type\":\"testB\",\"name\":\"b1\"}]");
        send(put(api + "/update"), "[{\"type\":\"testA\",\"name\":\"a1\"}]");
        send(post(api + "/add"), "[{\"type\":\"testA\",\"name\":\"a2\"}]");
        list(api + "/list?type=testA").andExpect(jsonPath("$.data[*].name", contains("a1", "a2")));
        // Updating testA drops a1 and a2 but keeps b1.
        send(put(api + "/update"), "[{\"type\":\"testA\",\"name\":\"a3\"}]");
        list(api + "/list?type=testA").andExpect(jsonPath("$.data[*].name", contains("a3")));
        list(api + "/list?type=testB").andExpect(jsonPath("$.data[*].name", contains("b1")));
    }
}
