/*
 * Posts JSON bodies to /api/farmServer paths and checks the records returned for the values sent.
 * Some replies echo the query string that was built: it is absent when the body is empty. Values
 * are URL-encoded, so "泾川 农资店" shows a space as + and the characters as percent-encoded UTF-8. The
 * nx monthly weather reply is a bare array, read at $ and not under data.
 */
package com.dranovia;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** Runs against the outside-server stand-in (stubs/OutsideServers.java, records in stubs/farm-records.json). */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class HztControllerTest {

    @Autowired
    private MockMvc mvc;

    /**
     * path is appended after /api/farmServer/ as given. The only check here is HTTP 200, and each
     * test then reads fields from the JSON it gets back.
     */
    private ResultActions query(String path, String body) throws Exception {
        return mvc.perform(post("/api/farmServer/" + path).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk());
    }

    @Test
    void farmMonitoringAnswersTheRecordsOfTheSentValues() throws Exception {
        query("fieldInfoBi/getWeather", "{\"companyId\":\"1\",\"date\":\"2024-05-01\"}")
                .andExpect(jsonPath("$.data[*].weather").value(contains("晴")));
    }

    @Test
    void industryServicesAnswerTheRecordsOfTheSentValues() throws Exception {
        query("shopNew/goods/list", "{\"goodsName\":\"秦冠苹果\"}")
                .andExpect(jsonPath("$.data[*].price").value(contains("4.2")));
    }

    @Test
    void countyServicesPostThePredictionFieldsAsAForm() throws Exception {
        query("nx/nxChinaApplePricePrediction", "{\"variety\":\"富士\",\"month\":\"2024-07\"}")
                .andExpect(jsonPath("$.data[*].predictPrice").value(contains("6.6")));
    }

    @Test
    void pathJoinEndsAtThePathWhenEmptyEncodesValuesAndAddsTheQueryAfterMonthlyWeather() throws Exception {
        // With an empty body no query is built, and both records come back.
        query("fieldInfoBi/getWeather", "{}")
                .andExpect(jsonPath("$.query").value(nullValue()))
                .andExpect(jsonPath("$.data", hasSize(2)));
        query("shopNew/display/mapAgriList", "{\"county\":\"泾川县\",\"shopName\":\"泾川 农资店\"}")
                .andExpect(jsonPath("$.query").value(containsString("shopName=%E6%B3%BE%E5%B7%9D+%E5%86%9C")))
                .andExpect(jsonPath("$.data[*].goods").value(contains("复合肥")));
        // This reply has no data wrapper, so the path starts at $[*].
        query("nx/nxMonthlyWeather", "{\"month\":\"2024-05\"}")
                .andExpect(jsonPath("$[*].rainfall").value(contains("52.0")));
    }
}
