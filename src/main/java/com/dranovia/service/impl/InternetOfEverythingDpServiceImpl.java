/*
 * Serves a farm monitoring dashboard for one company. Most methods query
 * InternetOfEverythingDpMapper and reshape the rows into chart value objects made of x-axis
 * labels, legend names and named y series. Many database array columns arrive as brace-wrapped
 * text, so they are stripped and split into string lists. farmRecord instead posts JSON to an
 * external platform over HTTP. The only state is the injected mapper and platformUrl, so each call
 * stands alone. On failure some methods log and throw DataException, others let exceptions
 * propagate, and farmRecord returns null.
 */
package com.dranovia.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.google.common.collect.Lists;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.base.vo.PaginationVO;
import com.dranovia.bean.dto.InternetOfEverythingCropDemandDto;
import com.dranovia.bean.dto.InternetOfEverythingCropEvapotranspirationDto;
import com.dranovia.bean.vo.ChartVo;
import com.dranovia.bean.vo.DeviceVo;
import com.dranovia.bean.vo.DiseaseInsectWarningVo;
import com.dranovia.bean.vo.InternetOfEverythingAtmosphereVo;
import com.dranovia.bean.vo.InternetOfEverythingChartVo;
import com.dranovia.bean.vo.InternetOfEverythingChartYDataVo;
import com.dranovia.bean.vo.InternetOfEverythingCropMonitoringVo;
import com.dranovia.bean.vo.InternetOfEverythingMapFacilityVo;
import com.dranovia.bean.vo.InternetOfEverythingMapVo;
import com.dranovia.bean.vo.InternetOfEverythingRainfallVo;
import com.dranovia.bean.vo.IrrigationModelChartVo;
import com.dranovia.bean.vo.IrrigationModelDataVo;
import com.dranovia.bean.vo.IrrigationModelVo;
import com.dranovia.bean.vo.PestCountChartVo;
import com.dranovia.bean.vo.PestCountVo;
import com.dranovia.bean.vo.PestDataChartVo;
import com.dranovia.bean.vo.PestDetectionImgVo;
import com.dranovia.bean.vo.SoilDetailChartDataVo;
import com.dranovia.bean.vo.SoilDetailChartVo;
import com.dranovia.bean.vo.SoilTemperatureHumidityVo;
import com.dranovia.bean.vo.SoilWaringLineVo;
import com.dranovia.bean.vo.WeatherStationDataVo;
import com.dranovia.mapper.InternetOfEverythingDpMapper;
import com.dranovia.service.InternetOfEverythingDpService;
import com.dranovia.util.DataException;
import com.dranovia.util.DateUtils;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class InternetOfEverythingDpServiceImpl implements InternetOfEverythingDpService {

    /**
     * Data source for every method except farmRecord. All of its queries are filtered by companyId
     * where the method receives one.
     */
    private final InternetOfEverythingDpMapper internetOfEverythingDpMapper;

    /**
     * Base address of the external farm platform, read from the farm.platformUrl property.
     * farmRecord appends the endpoint path to it, so it should not end with a slash.
     */
    @Value("${farm.platformUrl}")
    private String platformUrl;

    /**
     * Fetches farming records by posting a fixed JSON body that asks for page 1 with 50 rows for
     * the given company. It returns the "data" list found under "resData" in the response. Any
     * failure returns null: a bad URL, an HTTP error status thrown by getInputStream, unparsable
     * JSON, or a missing "resData" causing a NullPointerException.
     */
    @Override
    public List<Map<String, Object>> farmRecord(Integer companyId) {
        // Every exception in the block is only printed, and execution falls through to the final
        // return null.
        try {
            //创建URL对象
            URL url = new URL(platformUrl + "/api/farm_server/view/temp/querySystemData");

            //创建连接对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            //设置请求方法为POST
            conn.setRequestMethod("POST");

            //设置是否向HttpURLConnection输出，因为这个是post请求，参数要放在http正文内，因此需要设为true, 默认情况下是false;
            conn.setDoOutput(true);

            //设置请求参数
            String postParams = "{\n" +
                    "  \"companyId\": \"" + companyId + "\",\n" +
                    "  \"userId\": \"YOUR_USER_ID\",\n" +
                    "  \"moduleKey\": \"farmingRecord\",\n" +
                    "  \"case\": {\n" +
                    "    \"pageNo\": 1,\n" +
                    "    \"pageSize\": 50\n" +
                    "  }\n" +
                    "}";

            //设置请求头
            conn.setRequestProperty("Content-Type", "application/json");

            //创建输出流对象
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

            //写入请求参数
            outputStream.writeBytes(postParams);

            //刷新输出流
            outputStream.flush();

            //关闭输出流
            outputStream.close();

            //获取输入流对象
            InputStream inputStream = conn.getInputStream();

            //创建输入流的阅读器对象
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            //创建StringBuilder对象来接收响应结果
            StringBuilder stringBuilder = new StringBuilder();

            //读取流内容
            String line;
            // Lines are joined with no separators. This is harmless for JSON, because the line
            // breaks removed are whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            //关闭阅读器对象
            reader.close();

            // 解析JSON响应
            Map<String, Object> map = JsonUtil.getJsonToBean(stringBuilder.toString(), Map.class);
            // These unchecked casts assume resData is a JSON object and data is an array. A
            // different shape throws ClassCastException, which the catch turns into a null result.
            Map<String, Object> resDataMap = (Map<String, Object>) map.get("resData");
            return (List<Map<String, Object>>) resDataMap.get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, because the success path returns inside the try.
        return null;
    }

    /**
     * Builds the soil moisture chart for one device. startTime and endTime must be "yyyy-MM-dd
     * HH:mm:ss". With dateType 1 it uses one point per day; any other value uses points by time of
     * day. It gives four depth series plus a moisture warning line matched to the same x labels.
     * Any exception, including a parse failure or a null dateType unboxed in a comparison, is
     * logged and rethrown as DataException.
     */
    @Override
    public SoilDetailChartVo querySoilDetail(String startTime, String endTime, Integer dateType, String deviceId, Integer companyId) {
        try {

            // A wrong date format throws ParseException here, which ends in the DataException
            // below.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            // 根据 特定日期/特定时间 显示不同的时间颗粒度
            SimpleDateFormat ft = null;
            // There are five legend entries: the warning line first, then the four depths in the
            // same order as the yData series built below.
            SoilDetailChartVo chartVo = new SoilDetailChartVo();
            List<String> legendData = Lists.newArrayList();
            legendData.add("预警线");
            legendData.add("20cm");
            legendData.add("40cm");
            legendData.add("60cm");
            legendData.add("80cm");
            chartVo.setLegendData(legendData);
            List<String> xData = Lists.newArrayList();
            List<SoilDetailChartDataVo> yData = Lists.newArrayList();
            List<String> yLeftData20 = Lists.newArrayList();
            List<String> yLeftData40 = Lists.newArrayList();
            List<String> yLeftData60 = Lists.newArrayList();
            List<String> yLeftData80 = Lists.newArrayList();
            List<String> yRightData = Lists.newArrayList();
            // With no deviceId the mapper is never queried. xData stays empty, so the warning loop
            // adds nothing and the result has empty series.
            if (StringUtil.isNotEmpty(deviceId)) {
                List<SoilTemperatureHumidityVo> list = Lists.newArrayList();

                // The choice of formatter here must match the upTime format returned by each
                // query. In daily mode, ft parses the x labels back into dates further down.
                if (dateType == 1) {
                    ft = new SimpleDateFormat("yyyy-MM-dd");
                    list = internetOfEverythingDpMapper.querySoilTemperatureHumidityDate(startDate, endDate, deviceId, companyId);
                } else {
                    ft = new SimpleDateFormat("HH:mm");
                    list = internetOfEverythingDpMapper.querySoilTemperatureHumidityByTime(startDate, endDate, deviceId, companyId);
                }
                if (StringUtil.isNotEmpty(list)) {
                    List<String> dateList = Lists.newArrayList();
                    if (dateType == 1) {
                        // In daily mode the x labels are the distinct upTime values in row order.
                        // Each day therefore appears once even if several rows share it.
                        dateList = list.stream().map(t -> t.getUpTime()).distinct().collect(Collectors.toList());
                        xData.addAll(dateList);
                    } else {
                        // In time mode each row's upTime is rewritten in place, for example
                        // "08:30" becomes "08:30:00". The x labels and the later equality filters
                        // both use the rewritten value. Labels are not de-duplicated, so a
                        // repeated time yields repeated x entries.
                        list.stream().forEach(t -> {
                            String upTime = t.getUpTime() + ":00";
                            t.setUpTime(upTime);
                        });
                        List<String> timeList = list.stream().map(SoilTemperatureHumidityVo::getUpTime).collect(Collectors.toList());
                        xData.addAll(timeList);
                    }
                    // For each x label, the first row with that upTime supplies one value per
                    // depth and one soil temperature. This keeps every series the same length as
                    // xData. A null reading would throw on toString and end in DataException.
                    for (String str : xData) {
                        List<String> _20List = Lists.newArrayList();
                        List<String> _40List = Lists.newArrayList();
                        List<String> _60List = Lists.newArrayList();
                        List<String> _80List = Lists.newArrayList();
                        List<String> soilTempList = Lists.newArrayList();
                        _20List = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilWaterContent20().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(_20List)) {
                            yLeftData20.add(_20List.get(0));
                        }
                        _40List = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilWaterContent40().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(_40List)) {
                            yLeftData40.add(_40List.get(0));
                        }
                        _60List = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilWaterContent60().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(_60List)) {
                            yLeftData60.add(_60List.get(0));
                        }
                        _80List = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilWaterContent80().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(_80List)) {
                            yLeftData80.add(_80List.get(0));
                        }
                        soilTempList = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilTemp().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(soilTempList)) {
                            yRightData.add(soilTempList.get(0));
                        }
                    }
                }
            }
            // All four depth series receive the same yRightData list instance. The soil
            // temperature line is therefore shared, not copied per depth.
            SoilDetailChartDataVo data20Vo = new SoilDetailChartDataVo();
            data20Vo.setName("20cm");
            data20Vo.setLeftData(yLeftData20);
            data20Vo.setRightData(yRightData);
            yData.add(data20Vo);
            SoilDetailChartDataVo data40Vo = new SoilDetailChartDataVo();
            data40Vo.setName("40cm");
            data40Vo.setLeftData(yLeftData40);
            data40Vo.setRightData(yRightData);
            yData.add(data40Vo);
            SoilDetailChartDataVo data60Vo = new SoilDetailChartDataVo();
            data60Vo.setName("60cm");
            data60Vo.setLeftData(yLeftData60);
            data60Vo.setRightData(yRightData);
            yData.add(data60Vo);
            SoilDetailChartDataVo data80Vo = new SoilDetailChartDataVo();
            data80Vo.setName("80cm");
            data80Vo.setLeftData(yLeftData80);
            data80Vo.setRightData(yRightData);
            yData.add(data80Vo);
            // Start and end are reduced to day-of-year numbers, and the year is dropped. For
            // example, 2024-03-01 gives 31 + 29 + 1 = 61 in a leap year. The warning-line query is
            // keyed only by these numbers and the company.
            SimpleDateFormat yearFt = new SimpleDateFormat("yyyy");
            SimpleDateFormat monthFt = new SimpleDateFormat("MM");
            SimpleDateFormat dayFt = new SimpleDateFormat("dd");
            int startYear = Integer.parseInt(yearFt.format(startDate));
            int startMonth = Integer.parseInt(monthFt.format(startDate));
            int startDay = Integer.parseInt(dayFt.format(startDate));
            LocalDate localStartDate = LocalDate.of(startYear, startMonth, startDay);
            int startDayOfYear = localStartDate.get(ChronoField.DAY_OF_YEAR);

            int endYear = Integer.parseInt(yearFt.format(endDate));
            int endMonth = Integer.parseInt(monthFt.format(endDate));
            int endDay = Integer.parseInt(dayFt.format(endDate));
            LocalDate localEndDate = LocalDate.of(endYear, endMonth, endDay);
            int endDayOfYear = localEndDate.get(ChronoField.DAY_OF_YEAR);
            // Warning-line rows are keyed by day of year (getDoy) and carry the threshold in
            // getSoilMoiWarningLine.
            List<SoilWaringLineVo> waringLineVoList = internetOfEverythingDpMapper.querySoilWaringLineList(startDayOfYear, endDayOfYear,companyId);
            List<String> waringLineData = Lists.newArrayList();
            // This loop only runs when xData is non-empty, which happens only inside the deviceId
            // branch. So ft has always been assigned by the time it is used here.
            for (String str : xData) {
                if (dateType == 1) {
                    // In daily mode each x label is turned into its day of year, and the first
                    // warning row with that doy supplies the value. Days with no warning row are
                    // skipped, so this series can be shorter than xData.
                    Date date = ft.parse(str);
                    int year = Integer.parseInt(yearFt.format(date));
                    int month = Integer.parseInt(monthFt.format(date));
                    int day = Integer.parseInt(dayFt.format(date));
                    LocalDate localDate = LocalDate.of(year, month, day);
                    int dayOfYear = localDate.get(ChronoField.DAY_OF_YEAR);
                    List<SoilWaringLineVo> filterList = waringLineVoList.stream().filter(t -> t.getDoy() == dayOfYear).collect(Collectors.toList());
                    if (StringUtil.isNotEmpty(filterList)) {
                        waringLineData.add(filterList.get(0).getSoilMoiWarningLine().toString());
                    }
                } else {
                    // In time mode the first warning row's value is repeated once per x label,
                    // drawing a flat line. An empty warning list makes get(0) throw, which
                    // surfaces as DataException.
                    waringLineData.add(waringLineVoList.get(0).getSoilMoiWarningLine().toString());
                }
            }
            chartVo.setWaringLineData(waringLineData);
            chartVo.setXData(xData);
            chartVo.setLegendData(legendData);
            chartVo.setYData(yData);
            return chartVo;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("万物互联-获取土壤温湿度接口查询失败！");
            throw new DataException("万物互联-获取土壤温湿度接口查询失败！");
        }
    }

    /**
     * Returns the company's weather station readings. It takes the first mapper row, passed
     * through JsonUtil.getJsonToBean, and returns an empty WeatherStationDataVo when there are no
     * rows. Failures are logged and rethrown as DataException.
     */
    @Override
    public WeatherStationDataVo queryWeatherStationInformation(Integer companyId) {
        try {
            WeatherStationDataVo dataVo = new WeatherStationDataVo();
            List<WeatherStationDataVo> list = internetOfEverythingDpMapper.queryWeatherStationInformation(companyId);
            if (StringUtil.isNotEmpty(list)) {
                dataVo = JsonUtil.getJsonToBean(list.get(0), WeatherStationDataVo.class);
            }
            return dataVo;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("万物互联-气象站实时数据接口查询失败！");
            throw new DataException("万物互联-气象站实时数据接口查询失败！");
        }
    }

    /**
     * Builds the irrigation model chart from one mapper row. Five brace-wrapped array columns
     * become five named series, and the x axis is consecutive dates derived from startDate. With
     * no row it returns an IrrigationModelDataVo whose lists were never set, not empty lists. Any
     * exception becomes DataException.
     */
    @Override
    public IrrigationModelDataVo queryIrrigationModel(Integer companyId) {
        try {
            IrrigationModelDataVo modelDataVo = new IrrigationModelDataVo();
            List<String> xData = Lists.newArrayList();
            List<String> legendData = Lists.newArrayList();
            List<IrrigationModelChartVo> yDatas = Lists.newArrayList();
            // The legend order differs from the order the series are added to yDatas. Each series
            // carries its own name, so consumers should match series by name rather than by
            // position.
            legendData.add("水位管理目标");
            legendData.add("降水");
            legendData.add("灌溉量");
            legendData.add("排水量");
            legendData.add("渗漏量");
            IrrigationModelVo dataVo = internetOfEverythingDpMapper.queryIrrigationModel(companyId);
            if (ObjectUtil.isNull(dataVo)) {
                return modelDataVo;
            }
            // Array text such as "{10,20,30}" loses its braces and is split on commas into
            // ["10","20","30"]. Values stay strings and are not trimmed.
            String[] waterTarget = dataVo.getWaterTarget().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo waterTargetVo = new IrrigationModelChartVo();
            waterTargetVo.setName("水位管理目标");
            waterTargetVo.setYData(Arrays.asList(waterTarget));
            yDatas.add(waterTargetVo);
            // The water-target array alone fixes how many x labels are generated. The other four
            // series are not checked against this length.
            Integer length = waterTarget.length;
            // Converts the java.util.Date to a LocalDate through a "yyyy-MM-dd" string, using the
            // JVM default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String startDate = format.format(dataVo.getStartDate());
            LocalDate date = LocalDate.parse(startDate, DateTimeFormatter.ISO_DATE);
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // Labels start the day after startDate. For example, startDate 2024-05-01 with three
            // targets gives 2024-05-02, 2024-05-03 and 2024-05-04.
            for (int i = 0; i < length; i++) {
                date = date.plusDays(1L);
                String dateStr = date.format(df);
                xData.add(dateStr);
            }
            String[] irrigation = dataVo.getIrrigation().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo irrigationVo = new IrrigationModelChartVo();
            irrigationVo.setName("灌溉量");
            irrigationVo.setYData(Arrays.asList(irrigation));
            yDatas.add(irrigationVo);
            String[] rain = dataVo.getRain().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo rainVo = new IrrigationModelChartVo();
            rainVo.setName("降水");
            rainVo.setYData(Arrays.asList(rain));
            yDatas.add(rainVo);
            String[] drainage = dataVo.getDrainage().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo drainageVo = new IrrigationModelChartVo();
            drainageVo.setName("排水量");
            drainageVo.setYData(Arrays.asList(drainage));
            yDatas.add(drainageVo);
            String[] percolation = dataVo.getPercolation().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo percolationChartVo = new IrrigationModelChartVo();
            percolationChartVo.setName("渗漏量");
            percolationChartVo.setYData(Arrays.asList(percolation));
            yDatas.add(percolationChartVo);
            modelDataVo.setXData(xData);
            modelDataVo.setYDatas(yDatas);
            modelDataVo.setLegendData(legendData);
            return modelDataVo;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("万物互联-灌溉模型接口查询失败！");
            throw new DataException("万物互联-灌溉模型接口查询失败！");
        }
    }

    /**
     * Builds monthly rainfall series for the last few years plus one forecast series. Rows come
     * from the mapper starting at the year three years before now. The mapper's row order decides
     * both the year order and the month order. No exception handling is done here.
     */
    @Override
    public InternetOfEverythingChartVo queryRainfall(Integer companyId) {

        // Subtracts three years from today and reads the result back as an integer year through
        // the "yyyy" pattern.
        Integer oldYear = DateUtils.dateAddYearsToInteger(new Date(), -3, "yyyy");

        List<InternetOfEverythingRainfallVo> internetOfEverythingRainfallList = internetOfEverythingDpMapper.queryRainfall(oldYear,companyId);

        // Distinct years in first-seen row order. The loop below relies on the last of these being
        // the most recent year.
        List<String> yearList = internetOfEverythingRainfallList.stream().map(t -> String.valueOf(t.getYear())).collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());

        String nowYear = DateUtils.getNowYearToString();

        Integer nowMonth = DateUtils.getNowMonth();

        // The forecast label is appended as an extra legend entry after all real years, so it is
        // always the last series.
        String forecastYear = nowYear + "预测雨量";
        yearList.add(forecastYear);

        // The x labels are distinct month numbers with a month suffix, in first-seen order across
        // all rows. No fixed 1–12 axis is built.
        List<String> monthList = internetOfEverythingRainfallList.stream().map(t -> String.valueOf(t.getMonth()) + "月").collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());

        InternetOfEverythingChartVo internetOfEverythingChartVo = new InternetOfEverythingChartVo();

        List<InternetOfEverythingChartYDataVo> internetOfEverythingRainfallYDataList = new ArrayList<>();

        // Years before the last real year get all their rows. The last real year (index size-2)
        // keeps only months up to the current month. For example, with years 2021–2024 and
        // nowMonth 5, the 2024 series has months 1–5. With no rows, only the forecast entry exists
        // and it gets an empty series.
        for (int i = 0; i < yearList.size(); i++) {

            String year = yearList.get(i);

            InternetOfEverythingChartYDataVo internetOfEverythingChartYDataVo = new InternetOfEverythingChartYDataVo();
            internetOfEverythingChartYDataVo.setName(year);
            List<String> yData = new ArrayList<>();
            for (InternetOfEverythingRainfallVo internetOfEverythingRainfallVo : internetOfEverythingRainfallList) {

                if (i < yearList.size() - 2 && year.equals(String.valueOf(internetOfEverythingRainfallVo.getYear()))) {
                    yData.add(internetOfEverythingRainfallVo.getRain());
                }

                if (i == yearList.size() - 2 && year.equals(String.valueOf(internetOfEverythingRainfallVo.getYear())) && internetOfEverythingRainfallVo.getMonth() <= nowMonth) {
                    yData.add(internetOfEverythingRainfallVo.getRain());
                }

                // The forecast series uses only rows of the current year. It puts "0" for months
                // up to now and the stored rain for later months. With nowMonth 5, that gives five
                // zeros followed by the values for months 6 onward.
                if (i == yearList.size() - 1) {

                    if (nowYear.equals(String.valueOf(internetOfEverythingRainfallVo.getYear())) && internetOfEverythingRainfallVo.getMonth() <= nowMonth) {
                        yData.add("0");
                    }

                    if (nowYear.equals(String.valueOf(internetOfEverythingRainfallVo.getYear())) && internetOfEverythingRainfallVo.getMonth() > nowMonth) {
                        yData.add(internetOfEverythingRainfallVo.getRain());
                    }

                }

            }

            internetOfEverythingChartYDataVo.setYData(yData);
            internetOfEverythingRainfallYDataList.add(internetOfEverythingChartYDataVo);

        }

        internetOfEverythingChartVo.setLegendData(yearList);

        internetOfEverythingChartVo.setXData(monthList);

        internetOfEverythingChartVo.setYDatas(internetOfEverythingRainfallYDataList);

        return internetOfEverythingChartVo;
    }

    /**
     * startTime and endTime must follow Timestamp.valueOf's "yyyy-[m]m-[d]d hh:mm:ss[.f]" format,
     * or IllegalArgumentException propagates. dateType 1 builds a daily max/min/avg chart and 2
     * builds a single time-of-day series. Any other value returns a chart with nothing set.
     * humitureType selects temperature (1) or humidity (2).
     */
    @Override
    public InternetOfEverythingChartVo queryAtmosphere(String startTime, String endTime, Integer dateType, Integer humitureType,Integer companyId) {

        InternetOfEverythingChartVo internetOfEverythingChartVo = new InternetOfEverythingChartVo();

        Timestamp startTimestamp = Timestamp.valueOf(startTime);
        Timestamp endTimestamp = Timestamp.valueOf(endTime);

        // This list is filled by the helper, which also stores it on the chart. The caller only
        // returns the chart object.
        List<InternetOfEverythingChartYDataVo> yDataList = new ArrayList<>();

        if (1 == dateType) {
            setPolylineChartByDate(internetOfEverythingChartVo, yDataList, startTimestamp, endTimestamp, humitureType,companyId);
        }

        if (2 == dateType) {
            setPolylineChartByTime(internetOfEverythingChartVo, yDataList, startTimestamp, endTimestamp, humitureType,companyId);
        }

        return internetOfEverythingChartVo;
    }

    /**
     * Fills the chart with one x label per mapper row, formatted "MM/dd". It adds three series
     * (max, min, avg) taken from the same rows, so all four lists stay aligned. The mapper
     * receives humitureType to choose the measure, so temperature and humidity use the same
     * getters here and differ only in labels. For a humitureType other than 1 or 2, only xData and
     * an empty series list are set.
     */
    private void setPolylineChartByDate(InternetOfEverythingChartVo internetOfEverythingChartVo, List<InternetOfEverythingChartYDataVo> yDataList, Timestamp startTimestamp, Timestamp endTimestamp, Integer humitureType,Integer companyId) {
        List<String> temperatureTypes = Arrays.asList("最高温度", "最低温度", "平均温度");
        List<String> humidnessTypes = Arrays.asList("最高湿度", "最低湿度", "平均湿度");

        String datePattern = "MM/dd";

        List<InternetOfEverythingAtmosphereVo> internetOfEverythingAtmosphereList = internetOfEverythingDpMapper.queryAtmosphereByDate(startTimestamp, endTimestamp, humitureType,companyId);

        List<String> dateList = internetOfEverythingAtmosphereList.stream().map(t -> DateUtils.dateToString(t.getDateTime(), datePattern)).collect(Collectors.toList());
        List<String> maxDatas = internetOfEverythingAtmosphereList.stream().map(t -> t.getMaxData()).collect(Collectors.toList());
        List<String> minDatas = internetOfEverythingAtmosphereList.stream().map(t -> t.getMinData()).collect(Collectors.toList());
        List<String> avgDatas = internetOfEverythingAtmosphereList.stream().map(t -> t.getAvgData()).collect(Collectors.toList());

        // The loop keeps the legend order and the series order identical, because each label picks
        // its own data list.
        if (1 == humitureType) {
            for (String temperatureType : temperatureTypes) {
                InternetOfEverythingChartYDataVo yData = new InternetOfEverythingChartYDataVo();
                if ("最高温度".equals(temperatureType)) {
                    yData.setName("最高温度");
                    yData.setYData(maxDatas);
                }
                if ("最低温度".equals(temperatureType)) {
                    yData.setName("最低温度");
                    yData.setYData(minDatas);
                }
                if ("平均温度".equals(temperatureType)) {
                    yData.setName("平均温度");
                    yData.setYData(avgDatas);
                }
                yDataList.add(yData);
            }
            internetOfEverythingChartVo.setLegendData(temperatureTypes);
        }

        if (2 == humitureType) {
            for (String humidnessType : humidnessTypes) {
                InternetOfEverythingChartYDataVo yData = new InternetOfEverythingChartYDataVo();
                if ("最高湿度".equals(humidnessType)) {
                    yData.setName("最高湿度");
                    yData.setYData(maxDatas);
                }
                if ("最低湿度".equals(humidnessType)) {
                    yData.setName("最低湿度");
                    yData.setYData(minDatas);
                }
                if ("平均湿度".equals(humidnessType)) {
                    yData.setName("平均湿度");
                    yData.setYData(avgDatas);
                }
                yDataList.add(yData);
            }
            internetOfEverythingChartVo.setLegendData(humidnessTypes);
        }

        internetOfEverythingChartVo.setXData(dateList);

        internetOfEverythingChartVo.setYDatas(yDataList);

    }

    /**
     * Fills the chart with one series of per-reading values (getDefaultData) and "HH:mm" labels,
     * one per mapper row. If humitureType is neither 1 nor 2, the series is still added, but with
     * no name and no legend.
     */
    private void setPolylineChartByTime(InternetOfEverythingChartVo internetOfEverythingChartVo, List<InternetOfEverythingChartYDataVo> yDataList, Timestamp startTimestamp, Timestamp endTimestamp, Integer humitureType,Integer companyId) {

        List<String> temperatureTypes = Arrays.asList("当前时刻温度");
        List<String> humidnessTypes = Arrays.asList("当前时刻湿度");

        String timePattern = "HH:mm";

        List<InternetOfEverythingAtmosphereVo> internetOfEverythingAtmosphereList = internetOfEverythingDpMapper.queryAtmosphereByTime(startTimestamp, endTimestamp, humitureType,companyId);

        List<String> timeList = internetOfEverythingAtmosphereList.stream().map(t -> DateUtils.dateToString(t.getDateTime(), timePattern)).collect(Collectors.toList());
        List<String> defaultDatas = internetOfEverythingAtmosphereList.stream().map(t -> t.getDefaultData()).collect(Collectors.toList());

        InternetOfEverythingChartYDataVo yData = new InternetOfEverythingChartYDataVo();
        if (1 == humitureType) {
            yData.setName("当前时刻温度");
            internetOfEverythingChartVo.setLegendData(temperatureTypes);
        }

        if (2 == humitureType) {
            yData.setName("当前时刻湿度");
            internetOfEverythingChartVo.setLegendData(humidnessTypes);
        }

        yData.setYData(defaultDatas);
        yDataList.add(yData);

        internetOfEverythingChartVo.setXData(timeList);

        internetOfEverythingChartVo.setYDatas(yDataList);

    }

    /**
     * Returns the crop evapotranspiration curve as one unnamed series with no legend, or an empty
     * chart when the mapper finds no row. Exceptions are not caught.
     */
    @Override
    public InternetOfEverythingChartVo queryCropEvapotranspiration(Integer companyId) {

        InternetOfEverythingChartVo internetOfEverythingChartVo = new InternetOfEverythingChartVo();

        List<InternetOfEverythingChartYDataVo> yDatas = new ArrayList<>();
        InternetOfEverythingChartYDataVo yData = new InternetOfEverythingChartYDataVo();

        InternetOfEverythingCropEvapotranspirationDto internetOfEverythingCropEvapotranspirationDto = internetOfEverythingDpMapper.queryCropEvapotranspiration(companyId);

        if (ObjectUtil.isNull(internetOfEverythingCropEvapotranspirationDto)) {
            return internetOfEverythingChartVo;
        }

        // The et column is brace-wrapped array text, split into strings the same way as the other
        // array columns.
        String[] ets = internetOfEverythingCropEvapotranspirationDto.getEt().replace("{", "").replace("}", "").split(",");
        Date startDate = internetOfEverythingCropEvapotranspirationDto.getStartDate();
        // The x axis covers the days DateUtils.getAllDays returns between startDate and 170 days
        // later, formatted "MM/dd". The ET series is not trimmed or padded to match that count.
        Date endDate = DateUtils.dateAddDays(startDate, 170);
        List<Date> dates = DateUtils.getAllDays(startDate, endDate);
        List<String> dateToStrings = dates.stream().map(t -> DateUtils.dateToString(t, "MM/dd")).collect(Collectors.toList());

        yData.setYData(Arrays.asList(ets));
        yDatas.add(yData);

        internetOfEverythingChartVo.setXData(dateToStrings);
        internetOfEverythingChartVo.setYDatas(yDatas);


        return internetOfEverythingChartVo;
    }

    /**
     * Builds crop demand by growth stage. demandType 1 gives nitrogen, phosphorus and potassium
     * series with a legend, 2 gives one unnamed water series, and any other value gives no series.
     * x labels are always built from the stages. A missing mapper row returns an empty chart, and
     * parsing errors propagate.
     */
    @Override
    public InternetOfEverythingChartVo queryCropDemand(Integer demandType,Integer companyId) {

        InternetOfEverythingChartVo internetOfEverythingChartVo = new InternetOfEverythingChartVo();

        InternetOfEverythingCropDemandDto internetOfEverythingCropDemandDto = internetOfEverythingDpMapper.queryCropDemand(companyId);

        if (ObjectUtil.isNull(internetOfEverythingCropDemandDto)) {
            return internetOfEverythingChartVo;
        }

        String[] nReqs = internetOfEverythingCropDemandDto.getNReq().replace("{", "").replace("}", "").split(",");
        String[] pReqs = internetOfEverythingCropDemandDto.getPReq().replace("{", "").replace("}", "").split(",");
        String[] kReqs = internetOfEverythingCropDemandDto.getKReq().replace("{", "").replace("}", "").split(",");
        String[] waterReqs = internetOfEverythingCropDemandDto.getWaterReq().replace("{", "").replace("}", "").split(",");

        // Stage names also have their double quotes removed, because quoted elements appear in the
        // stored text.
        String[] growthStages = internetOfEverythingCropDemandDto.getGrowthStage().replace("{", "").replace("}", "").replaceAll("\"", "").split(",");
        String[] growthStageDates = internetOfEverythingCropDemandDto.getGrowthStageDate().replace("{", "").replace("}", "").split(",");
        List<InternetOfEverythingChartYDataVo> yDatas=new ArrayList<>();

        List<String> xDatas=new ArrayList<>();
        // Each label is the stage name, a newline, then the stage date with its first five
        // characters dropped and dashes turned into slashes, so "2024-06-15" becomes "06/15".
        // growthStageDates must have at least as many entries as growthStages, each at least five
        // characters long, or an exception propagates.
        for (int i = 0; i < growthStages.length; i++) {
            String xData=growthStages[i]+"\n"+growthStageDates[i].substring(5).replace("-","/");
            xDatas.add(xData);
        }

        if(demandType==1){

            // Each legend entry selects its own array, so the legend and series orders match.
            List<String> legendDatas=Arrays.asList("氮","磷","钾");
            for (String s : legendDatas) {
                InternetOfEverythingChartYDataVo internetOfEverythingChartYDataVo=new InternetOfEverythingChartYDataVo();
                internetOfEverythingChartYDataVo.setName(s);
                if("氮".equals(s)){
                    internetOfEverythingChartYDataVo.setYData(Arrays.asList(nReqs));
                }
                if("磷".equals(s)){
                    internetOfEverythingChartYDataVo.setYData(Arrays.asList(pReqs));
                }
                if("钾".equals(s)){
                    internetOfEverythingChartYDataVo.setYData(Arrays.asList(kReqs));
                }
                yDatas.add(internetOfEverythingChartYDataVo);
            }
            internetOfEverythingChartVo.setLegendData(legendDatas);
        }

        if(demandType==2){
            InternetOfEverythingChartYDataVo internetOfEverythingChartYDataVo=new InternetOfEverythingChartYDataVo();
            internetOfEverythingChartYDataVo.setYData(Arrays.asList(waterReqs));
            yDatas.add(internetOfEverythingChartYDataVo);
        }

        internetOfEverythingChartVo.setXData(xDatas);
        internetOfEverythingChartVo.setYDatas(yDatas);
        return internetOfEverythingChartVo;
    }

    /**
     * Groups the company's monitoring devices for the map. Only tabType 1 produces groups, five of
     * them, one per device type code 1, 2, 6, 7 and 8 in that order. Any other tabType returns an
     * empty list even though the facility query still runs.
     */
    @Override
    public List<InternetOfEverythingMapVo> queryInternetOfEverythingMap(Integer tabType,Integer companyId) {

        List<InternetOfEverythingMapVo> internetOfEverythingMapVos = new ArrayList<>();

        List<InternetOfEverythingMapFacilityVo> internetOfEverythingMapFacilityPgs = internetOfEverythingDpMapper.queryEnvironmentalMonitoringFacilityPg(companyId);

        if (tabType == 1) {

            // Devices whose type is not one of the five codes appear in no group. Each group is
            // still added when its list is empty, with quantity 0.
            List<InternetOfEverythingMapFacilityVo> meteorologicalStations = internetOfEverythingMapFacilityPgs.stream().filter(t -> t.getDeviceType() == 1).collect(Collectors.toList());
            List<InternetOfEverythingMapFacilityVo> soilMoistureContents = internetOfEverythingMapFacilityPgs.stream().filter(t -> t.getDeviceType() == 2).collect(Collectors.toList());
            List<InternetOfEverythingMapFacilityVo> unmannedAerialVehicles = internetOfEverythingMapFacilityPgs.stream().filter(t -> t.getDeviceType() == 6).collect(Collectors.toList());
            List<InternetOfEverythingMapFacilityVo> waterFertilizerMachines = internetOfEverythingMapFacilityPgs.stream().filter(t -> t.getDeviceType() == 7).collect(Collectors.toList());
            List<InternetOfEverythingMapFacilityVo> waterLevels = internetOfEverythingMapFacilityPgs.stream().filter(t -> t.getDeviceType() == 8).collect(Collectors.toList());

            addFacility(internetOfEverythingMapVos, meteorologicalStations, 1, "智能气象站");
            addFacility(internetOfEverythingMapVos, soilMoistureContents, 2, "土壤墒情仪");
            addFacility(internetOfEverythingMapVos, unmannedAerialVehicles, 6, "无人机场");
            addFacility(internetOfEverythingMapVos, waterFertilizerMachines, 7, "水肥一体机");
            addFacility(internetOfEverythingMapVos, waterLevels, 8, "水位仪");

        }

        return internetOfEverythingMapVos;
    }

    /**
     * Wraps one device list as a map entry. The quantity is the list size and the display name is
     * the given facility label.
     */
    private void addFacility(List<InternetOfEverythingMapVo> internetOfEverythingMapVos, List<InternetOfEverythingMapFacilityVo> internetOfEverythingMapFacilityVos, Integer type, String facility) {

        InternetOfEverythingMapVo internetOfEverything = new InternetOfEverythingMapVo();

        internetOfEverything.setFacility(facility);
        internetOfEverything.setQuantity(internetOfEverythingMapFacilityVos.size());
        internetOfEverything.setType(type);
        internetOfEverything.setInternetOfEverythingMapFacilitys(internetOfEverythingMapFacilityVos);

        internetOfEverythingMapVos.add(internetOfEverything);
    }

    /**
     * Looks up one device by id for the given company, but only for the five type codes used on
     * the map. Other types return a new empty InternetOfEverythingMapFacilityVo without querying.
     */
    @Override
    public InternetOfEverythingMapFacilityVo queryDeviceMessage(String deviceNameId, Integer deviceType,Integer companyId) {

        InternetOfEverythingMapFacilityVo internetOfEverythingMapFacilityVo = new InternetOfEverythingMapFacilityVo();

        if (deviceType == 1 || deviceType == 2 || deviceType == 6 || deviceType == 7 || deviceType == 8) {

            internetOfEverythingMapFacilityVo = internetOfEverythingDpMapper.queryFacilityPgById(deviceNameId,companyId);
        }

        return internetOfEverythingMapFacilityVo;
    }

    /**
     * Pages the company's device list. The page defaults to 1 and the size to 20, and the offset
     * is (currentPage - 1) * pageSize, so page 3 of 20 starts at row 40. The total comes from
     * loading every device and counting, not from a count query. Failures become DataException.
     */
    @Override
    public PageListVO<DeviceVo> queryDeviceVoList(Integer currentPage, Integer pageSize, Integer companyId) {
        try {
            if (currentPage == null) {
                currentPage = 1;
            }
            if (pageSize == null) {
                pageSize = 20;
            }
            Integer pageIndex = (currentPage - 1) * pageSize;
            PageListVO<DeviceVo> pageListVO = new PageListVO<>();
            PaginationVO pagination = new PaginationVO();
            List<DeviceVo> list = internetOfEverythingDpMapper.queryDeviceVoList(pageIndex, pageSize,companyId);
            List<DeviceVo> totalList = internetOfEverythingDpMapper.queryDeviceVoListAll(companyId);
            pagination.setCurrentPage(currentPage.longValue());
            pagination.setPageSize(pageSize.longValue());
            pagination.setTotal(totalList.size());
            pageListVO.setList(list);
            pageListVO.setPagination(pagination);
            return pageListVO;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("万物互联-获取土壤墒情仪接口查询失败！");
            throw new DataException("万物互联-获取土壤墒情仪接口查询失败！");
        }
    }

    /**
     * Returns pest counts for the time range ordered for display. Rows whose name is in the fixed
     * list of ten pests come first, followed by all other rows; each group keeps the mapper's
     * order, not the list's order. The legend is the names in that same order. With no rows,
     * legend and data are left unset.
     */
    @Override
    public PestCountVo queryPestCount(String startTime, String endTime, Integer companyId) {
        try {
            PestCountVo countVo = new PestCountVo();
            List<String> legendData = Lists.newArrayList();
            List<PestDataChartVo> pestCountList = internetOfEverythingDpMapper.queryPestDetectionImgId(startTime, endTime, companyId);
            List<PestDataChartVo> sortPestCountList = Lists.newArrayList();
            List<PestDataChartVo> sortPestNameList = Lists.newArrayList();
            List<PestDataChartVo> sortList = Lists.newArrayList();
            List<String> pestNameList = Lists.newArrayList();
            pestNameList.add("草地贪夜蛾");
            pestNameList.add("黏虫");
            pestNameList.add("蓟马");
            pestNameList.add("玉米蚜");
            pestNameList.add("甜菜夜蛾");
            pestNameList.add("玉米叶螨");
            pestNameList.add("二点委夜蛾");
            pestNameList.add("灰飞虱");
            pestNameList.add("玉米螟");
            pestNameList.add("蝗虫");
            if (StringUtil.isNotEmpty(pestCountList)) {
                for (PestDataChartVo chartVo : pestCountList) {
                    if (pestNameList.contains(chartVo.getName())) {
                        sortPestNameList.add(chartVo);
                    } else {
                        sortPestCountList.add(chartVo);
                    }
                }
                // Stream.concat keeps the listed pests ahead of the others. For example, rows [X,
                // 黏虫, Y, 蓟马] become [黏虫, 蓟马, X, Y] when X and Y are not listed.
                sortList = Stream.concat(sortPestNameList.stream(), sortPestCountList.stream()).collect(Collectors.toList());
                legendData = sortList.stream().map(PestDataChartVo::getName).collect(Collectors.toList());
                countVo.setLegendData(legendData);
                countVo.setDataList(sortList);
            }
            return countVo;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("病虫害监测分析-病虫统计查询失败！失败原因："+e.getMessage());
            throw new DataException("病虫害监测分析-病虫统计查询失败！");
        }
    }

    /**
     * Returns the mapper's warning list as is, with no company filter. Failures are logged with
     * their message and rethrown as DataException.
     */
    @Override
    public List<DiseaseInsectWarningVo> queryDiseaseInsectWarning() {
        try {
            return internetOfEverythingDpMapper.queryDiseaseInsectWarning();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("病虫情报预警接口查询失败！失败原因："+e.getMessage());
            throw new DataException("病虫情报预警接口查询失败！");
        }
    }

    /**
     * Returns the mapper's image list as is, with no company filter. Failures are logged with
     * their message and rethrown as DataException.
     */
    @Override
    public List<PestDetectionImgVo> queryPestDetectionImgInfo() {
        try {
            return internetOfEverythingDpMapper.queryPestDetectionImgInfo();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("病虫害监测分析-实拍图片接口查询失败！失败原因："+e.getMessage());
            throw new DataException("病虫害监测分析-实拍图片接口查询失败！");
        }
    }

    /**
     * Expects date-only strings and widens them to whole days. For example, "2024-06-01" to
     * "2024-06-03" becomes "2024-06-01 00:00:00" to "2024-06-03 23:59:59", so the end day is fully
     * included.
     */
    @Override
    public List<InternetOfEverythingCropMonitoringVo> queryCropMonitoring(String startTime,String endTime,String deviceNameId) {

        startTime = startTime+" 00:00:00";

        endTime = endTime+" 23:59:59";

        return internetOfEverythingDpMapper.queryCropMonitoring(startTime,endTime,deviceNameId);
    }

    /**
     * Builds the pest trend chart with two fixed pest series over shared date labels. Exceptions
     * from the mapper propagate unchanged.
     */
    @Override
    public ChartVo trendAnalysis(String startTime, String endTime, Integer companyId) {
        List<PestCountChartVo> pestCountChartVos = internetOfEverythingDpMapper.queryPestCount(startTime, endTime, companyId);
        ChartVo chartVo = new ChartVo();
        // The x labels are distinct createTime values in row order, so the series follow the
        // mapper's date ordering.
        List<String> xData = pestCountChartVos.stream().map(PestCountChartVo::getCreateTime).distinct().collect(Collectors.toList());
        // Each pest series has one count per xData date, 0 for a date with no row for that pest.
        List<Integer> ehmData = xData.stream().map(date -> pestCountChartVos.stream().filter(pestCountChartVo -> "二化螟".equals(pestCountChartVo.getPestName()) && date.equals(pestCountChartVo.getCreateTime())).mapToInt(PestCountChartVo::getPestCount).sum()).collect(Collectors.toList());
        // Counts are summed per date and pest, so rows (d1, 3) and (d1, 2) for this pest give 5
        // for d1. A null pest count would fail when unboxed by mapToInt.
        List<Integer> dzjymData = xData.stream().map(date -> pestCountChartVos.stream().filter(pestCountChartVo -> "稻纵卷叶螟".equals(pestCountChartVo.getPestName()) && date.equals(pestCountChartVo.getCreateTime())).mapToInt(PestCountChartVo::getPestCount).sum()).collect(Collectors.toList());
        chartVo.setXData(xData);
        chartVo.setEhmData(ehmData);
        chartVo.setDzjymData(dzjymData);
        return chartVo;
    }

    /**
     * Maps each row straight to one point, with no grouping. A repeated createTime therefore
     * appears as repeated x labels with their own counts. Exceptions propagate unchanged.
     */
    @Override
    public ChartVo pestChart(String startTime, String endTime, Integer companyId,String deviceId) {
        List<PestCountChartVo> pestCountChartVos = internetOfEverythingDpMapper.pestChart(startTime, endTime, companyId,deviceId);
        ChartVo chartVo = new ChartVo();
        List<String> xData = pestCountChartVos.stream().map(PestCountChartVo::getCreateTime).collect(Collectors.toList());
        List<Integer> yData = pestCountChartVos.stream().map(PestCountChartVo::getPestCount).collect(Collectors.toList());
        chartVo.setXData(xData);
        chartVo.setYData(yData);
        return chartVo;
    }


}
