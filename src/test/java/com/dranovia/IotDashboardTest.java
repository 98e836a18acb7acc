/*
 * Checks the /dp/internetOfEverything charts and device endpoints against rows inserted with
 * JdbcTemplate. Before each test, every table the tests write is cleared for company 7301, so
 * expected averages, series lengths and counts depend only on that test's rows. farmRecord reads
 * company 6628 and inserts nothing.
 */
package com.dranovia;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import java.time.LocalDate;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Dashboard charts and devices of /dp/internetOfEverything; every row belongs to company 7301.
 */
@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class IotDashboardTest {

    private static final String C = "7301";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    private ResultActions get200(String path) throws Exception {
        return mvc.perform(get("/dp/internetOfEverything/" + path)).andExpect(status().isOk());
    }

    @BeforeEach
    void clean() {
        // Covers every table the tests below insert into. Without this step, rows from earlier
        // runs would skew averages, counts and paging.
        for (String t : new String[]{"t_soil_moisture_data", "t_soil_warning_line", "t_weather_station_data", "t_rainfall",
                "t_crop_evapotranspiration", "t_crop_demand", "t_irrigation_model", "t_environmental_monitoring_facility"}) {
            jdbc.update("DELETE FROM " + t + " WHERE company_id = " + C);
        }
    }

    @Test
    void farmRecordReturnsThePlatformRecordsOfTheCompany() throws Exception {
        get200("farmRecord?companyId=6628").andExpect(jsonPath("$.data[*].recordName", contains("播种")));
    }

    @Test
    void soilDetailByDayByHourAndWithoutDevice() throws Exception {
        jdbc.update("INSERT INTO t_soil_moisture_data(company_id,device_id,up_time,soil_water_content_20,soil_water_content_40,"
                + "soil_water_content_60,soil_water_content_80,soil_temp) VALUES (7301,'S1','2026-05-01 08:00',20,30,40,50,15),"
                + "(7301,'S1','2026-05-01 10:00',22,32,42,52,17),(7301,'S1','2026-05-02 08:00',25,35,45,55,18)");
        jdbc.update("INSERT INTO t_soil_warning_line(company_id,doy,soil_moi_warning_line) VALUES (7301,121,18.5),(7301,122,19.5)");
        // The URL ends inside the end date. The suffix "2 …" or "1 …" sets the end to 2 May or 1
        // May.
        String q = "querySoilDetail?deviceId=S1&companyId=7301&startTime=2026-05-01 00:00:00&endTime=2026-05-0";
        // Daily means: 20 cm on 1 May (20 + 22) / 2 = 21.00, then 25.00. 80 cm gives 51.00 and
        // 55.00. Soil temperature gives 16.00 and 18.00. Warning lines are matched by day of year:
        // 1 May 2026 is day 121, 2 May is day 122.
        get200(q + "2 23:59:59&dateType=1")
                .andExpect(jsonPath("$.data.xdata", contains("2026-05-01", "2026-05-02")))
                .andExpect(jsonPath("$.data.ydata[*].name", contains("20cm", "40cm", "60cm", "80cm")))
                .andExpect(jsonPath("$.data.ydata[0].leftData", contains("21.00", "25.00")))
                .andExpect(jsonPath("$.data.ydata[3].leftData", contains("51.00", "55.00")))
                .andExpect(jsonPath("$.data.ydata[3].rightData", contains("16.00", "18.00")))
                .andExpect(jsonPath("$.data.waringLineData", contains("18.5", "19.5")));
        // Hourly over 1 May only: each reading is one point. Both readings fall on day 121, so the
        // warning line repeats 18.5.
        get200(q + "1 23:59:59&dateType=2")
                .andExpect(jsonPath("$.data.xdata", contains("08:00", "10:00")))
                .andExpect(jsonPath("$.data.ydata[1].leftData", contains("30.00", "32.00")))
                .andExpect(jsonPath("$.data.waringLineData", contains("18.5", "18.5")));
        // Without a device, the five legend entries stay, but every series is empty.
        get200(q.replace("deviceId=S1", "deviceId=") + "2 23:59:59&dateType=1")
                .andExpect(jsonPath("$.data.legendData", hasSize(5)))
                .andExpect(jsonPath("$.data.xdata", hasSize(0)))
                .andExpect(jsonPath("$.data.ydata[0].leftData", hasSize(0)));
    }

    @Test
    void rainfallShowsThreePastYearsAndTheForecast() throws Exception {
        int y = LocalDate.now().getYear(), m = LocalDate.now().getMonthValue();
        // Writes every month from three years back to this year, with rain = month × 10.
        jdbc.update("INSERT INTO t_rainfall(company_id,year,month,rain) SELECT 7301, y, mo, mo * 10"
                + " FROM generate_series(?, ?) y, generate_series(1, 12) mo", y - 3, y);
        // The current year's series stops at the current month m. The forecast series has all 12
        // months, with "0" at index m − 1.
        ResultActions r = get200("queryRainfall?companyId=" + C)
                .andExpect(jsonPath("$.data.legendData", contains(y - 3 + "", y - 2 + "", y - 1 + "", y + "", y + "预测雨量")))
                .andExpect(jsonPath("$.data.xdata", hasSize(12)))
                .andExpect(jsonPath("$.data.ydatas[0].ydata", hasSize(12)))
                .andExpect(jsonPath("$.data.ydatas[3].ydata", hasSize(m)))
                .andExpect(jsonPath("$.data.ydatas[4].ydata", hasSize(12)))
                .andExpect(jsonPath("$.data.ydatas[4].ydata[" + (m - 1) + "]", is("0")));
        // In December there is no index m, so the next-month forecast check only runs for earlier
        // months. It expects (m + 1) × 10, the rain written for month m + 1.
        if (m < 12) {
            r.andExpect(jsonPath("$.data.ydatas[4].ydata[" + m + "]", is((m + 1) * 10 + "")));
        }
    }

    @Test
    void atmosphereByDateByTimeAndOtherDateType() throws Exception {
        jdbc.update("INSERT INTO t_weather_station_data(company_id,device_id,collect_time,temperature,humidity) VALUES"
                + " (7301,'W1','2026-05-01 08:00',12,60),(7301,'W1','2026-05-01 14:00',24,40),(7301,'W1','2026-05-02 08:00',14,70)");
        String q = "queryAtmosphere?companyId=7301&startTime=2026-05-01 00:00:00&endTime=2026-05-02 23:59:59";
        // Daily humidity: on 1 May the max is 60, the min 40 and the mean 50.0. 2 May has one
        // reading, 70.
        get200(q + "&dateType=1&humitureType=2")
                .andExpect(jsonPath("$.data.xdata", contains("05/01", "05/02")))
                .andExpect(jsonPath("$.data.ydatas[*].name", contains("最高湿度", "最低湿度", "平均湿度")))
                .andExpect(jsonPath("$.data.ydatas[0].ydata", contains("60", "70")))
                .andExpect(jsonPath("$.data.ydatas[1].ydata", contains("40", "70")))
                .andExpect(jsonPath("$.data.ydatas[2].ydata", contains("50.0", "70.0")));
        // dateType 2 lists each reading by HH:mm, so 08:00 appears twice.
        get200(q + "&dateType=2&humitureType=1")
                .andExpect(jsonPath("$.data.xdata", contains("08:00", "14:00", "08:00")))
                .andExpect(jsonPath("$.data.ydatas[0].name", is("当前时刻温度")))
                .andExpect(jsonPath("$.data.ydatas[0].ydata", contains("12", "24", "14")));
        // An unknown dateType 3 gives no xdata at all.
        get200(q + "&dateType=3&humitureType=1").andExpect(jsonPath("$.data.xdata").doesNotExist());
        // The station info is the latest reading, 2 May 08:00 with temperature 14.
        get200("queryWeatherStationInformation?companyId=" + C)
                .andExpect(jsonPath("$.data.temperature", is(14))).andExpect(jsonPath("$.data.deviceId", is("W1")));
    }

    @Test
    void cropEvapotranspirationDemandAndIrrigationModel() throws Exception {
        jdbc.update("INSERT INTO t_crop_evapotranspiration(company_id,start_date,et) VALUES (7301,'2026-04-01','{1.1,1.2}')");
        jdbc.update("INSERT INTO t_crop_demand(company_id,n_req,p_req,k_req,water_req,growth_stage,growth_stage_date)"
                + " VALUES (7301,'{1,2}','{3,4}','{5,6}','{7,8}','{苗期,拔节期}','{2026-05-01,2026-06-15}')");
        jdbc.update("INSERT INTO t_irrigation_model(company_id,start_date,water_target,irrigation,rain,drainage,percolation)"
                + " VALUES (7301,'2026-05-01','{30,40}','{1,2}','{4,5}','{0,1}','{2,3}')");
        // The x axis runs 171 days from 1 April; index 170 is 18 September. It does not depend on
        // the two et values.
        get200("queryCropEvapotranspiration?companyId=" + C)
                .andExpect(jsonPath("$.data.xdata", hasSize(171))).andExpect(jsonPath("$.data.xdata[170]", is("09/18")))
                .andExpect(jsonPath("$.data.ydatas[0].ydata", contains("1.1", "1.2")));
        // Each x label is the stage name, a newline and the MM/dd of its date. demandType 1 gives
        // N, P and K series; demandType 2 gives only the water series.
        get200("queryCropDemand?demandType=1&companyId=" + C)
                .andExpect(jsonPath("$.data.xdata", contains("苗期\n05/01", "拔节期\n06/15")))
                .andExpect(jsonPath("$.data.ydatas[*].name", contains("氮", "磷", "钾")))
                .andExpect(jsonPath("$.data.ydatas[2].ydata", contains("5", "6")));
        get200("queryCropDemand?demandType=2&companyId=" + C)
                .andExpect(jsonPath("$.data.ydatas[*].ydata", contains(contains("7", "8"))));
        // Dates start one day after start_date, one per array element. Percolation {2,3} is the
        // fifth series.
        get200("queryIrrigationModel?companyId=" + C)
                .andExpect(jsonPath("$.data.xdata", contains("2026-05-02", "2026-05-03")))
                .andExpect(jsonPath("$.data.ydatas[*].name", contains("水位管理目标", "灌溉量", "降水", "排水量", "渗漏量")))
                .andExpect(jsonPath("$.data.ydatas[4].ydata", contains("2", "3")));
    }

    @Test
    void mapDeviceMessageAndPagedDeviceList() throws Exception {
        jdbc.update("INSERT INTO t_environmental_monitoring_facility(device_name_id,device_name,device_type,company_id,lon,lat)"
                + " VALUES ('Q1','气象站',1,7301,106.1,35.2),('T1','墒情仪',2,7301,106.2,35.3)");
        // tabType 1 always lists types 1, 2, 6, 7 and 8, with zero counts for types that have no
        // device. Type 2's facility list holds T1.
        get200("queryInternetOfEverythingMap?tabType=1&companyId=" + C)
                .andExpect(jsonPath("$.data[*].type", contains(1, 2, 6, 7, 8)))
                .andExpect(jsonPath("$.data[*].quantity", contains(1, 1, 0, 0, 0)))
                .andExpect(jsonPath("$.data[1].internetOfEverythingMapFacilitys[0].deviceNameId", is("T1")));
        get200("queryInternetOfEverythingMap?tabType=2&companyId=" + C).andExpect(jsonPath("$.data", hasSize(0)));
        get200("queryDeviceMessage?deviceNameId=T1&deviceType=2&companyId=" + C)
                .andExpect(jsonPath("$.data.deviceName", is("墒情仪")));
        // The id exists but with type 2, so asking for type 3 finds nothing.
        get200("queryDeviceMessage?deviceNameId=T1&deviceType=3&companyId=" + C)
                .andExpect(jsonPath("$.data.deviceName").doesNotExist());
        // With a page size of 1, page 2 holds T1, so Q1 comes first. The total still counts both
        // devices.
        get200("queryDeviceVoList?currentPage=2&pageSize=1&companyId=" + C)
                .andExpect(jsonPath("$.data.list[*].deviceNameId", contains("T1")))
                .andExpect(jsonPath("$.data.pagination.total", is(2)))
                .andExpect(jsonPath("$.data.pagination.currentPage", is(2)));
    }
}
