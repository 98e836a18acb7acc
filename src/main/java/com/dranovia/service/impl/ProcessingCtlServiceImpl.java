/*
 * Fetches live readings from a remote device HTTP service for the active devices in the
 * ProcessingCtlEntity table, and serves stored readings back as daily chart series. The live path
 * and the record task work the same way: they select devices with deleteFlag 0 and taskFlag 0, log
 * in once through snyToken, then POST each device id to the data endpoint and decode its hex
 * payload by device type (1 is temperature/humidity, 2 is wind speed). The live path writes the
 * decoded values into a ProcessingEnvironmentVo. The record task builds ProcessingCtlRecordEntity
 * rows with a shared timestamp and saves them in one batch. historicalTrend and
 * windSpeedMonitoring read those rows back for one calendar day.
 */
package com.dranovia.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.entity.ProcessingCtlEntity;
import com.dranovia.bean.entity.ProcessingCtlRecordEntity;
import com.dranovia.bean.vo.ProcessingEnvironmentVo;
import com.dranovia.bean.vo.ProcessingHistoricalTrendVo;
import com.dranovia.mapper.ProcessingCtlMapper;
import com.dranovia.service.ProcessingCtlRecordService;
import com.dranovia.service.ProcessingCtlService;
import com.dranovia.util.BigDecimalUtils;
import com.dranovia.util.DateUtils;
import com.dranovia.util.HttpRequestUtil;
import com.dranovia.util.IdGenerator;
import com.dranovia.util.JsonUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ProcessingCtlServiceImpl extends ServiceImpl<ProcessingCtlMapper, ProcessingCtlEntity> implements ProcessingCtlService {


    private static final Logger log = LoggerFactory.getLogger(ProcessingCtlServiceImpl.class);
    /**
     * Sent with password as the login form fields in snyToken.
     */
    @Value("${sny.username}")
    private String username;

    @Value("${sny.password}")
    private String password;

    /**
     * Base address joined to loginUrl and getDataUrl by plain string concatenation, so any
     * separator between them must come from the configured values.
     */
    @Value("${sny.url}")
    private String url;

    @Value("${sny.loginUrl}")
    private String loginUrl;

    @Value("${sny.getListUrl}")
    private String getListUrl;

    @Value("${sny.getDataUrl}")
    private String getDataUrl;

    //定制化写死
    private static final Integer thCompanyId = 6597;

    /**
     * Persists the rows built by the record task and answers the day-range queries of the two
     * trend methods.
     */
    @Autowired
    private ProcessingCtlRecordService processingCtlRecordService;

    /**
     * Matches devices by company and name substring, so several devices may match. Each type-1
     * device overwrites temperature and humidity, and each type-2 device overwrites wind speed.
     * The last matching device in list order therefore wins, and a field stays unset when no
     * device of that type matches or its call fails.
     */
    @Override
    public ProcessingEnvironmentVo realTimeEnvironment(Integer companyId, String ctlName) {
        LambdaQueryWrapper<ProcessingCtlEntity> queryWrapper = new QueryWrapper<ProcessingCtlEntity>().lambda()
                .eq(ProcessingCtlEntity::getCompanyId, companyId)
                .like(ProcessingCtlEntity::getName, ctlName)
                .eq(ProcessingCtlEntity::getDeleteFlag, 0)
                .eq(ProcessingCtlEntity::getTaskFlag, 0);
        List<ProcessingCtlEntity> list = getBaseMapper().selectList(queryWrapper);

        ProcessingEnvironmentVo processingEnvironmentVo = new ProcessingEnvironmentVo();
        // Returns an empty view object before any login request when no device matches.
        if(CollUtil.isEmpty(list)) {
            log.error("未查询到塞农云设备");
            return processingEnvironmentVo;
        }

        // One login per request; the same token is reused for every device call in the loop.
        String token = snyToken();
        if(StringUtils.isBlank(token)) {
            log.error("未查询到塞农云登录token");
            return processingEnvironmentVo;
        }

        for(ProcessingCtlEntity processingCtlEntity : list) {
            // 温度湿度
            if(1 == processingCtlEntity.getType()) {
                setTemperatureAndHumidity(processingEnvironmentVo, processingCtlEntity.getId(), token);
            }
            // 风速
            if(2 == processingCtlEntity.getType()) {
                setWindSpeed(processingEnvironmentVo, processingCtlEntity.getId(), token);
            }
        }

        return processingEnvironmentVo;
    }

    /**
     * Works on the fixed company thCompanyId with no name filter. A device whose call or decode
     * fails is logged and skipped, so the batch holds only the readings that succeeded.
     */
    @Override
    public void processingRecordTask() {
        LambdaQueryWrapper<ProcessingCtlEntity> queryWrapper = new QueryWrapper<ProcessingCtlEntity>().lambda()
                .eq(ProcessingCtlEntity::getCompanyId, thCompanyId)
                .eq(ProcessingCtlEntity::getDeleteFlag, 0)
                .eq(ProcessingCtlEntity::getTaskFlag, 0);
        List<ProcessingCtlEntity> list = getBaseMapper().selectList(queryWrapper);

        if(CollUtil.isEmpty(list)) {
            log.error("未查询到塞农云设备");
            return;
        }

        String token = snyToken();
        if(StringUtils.isBlank(token)) {
            log.error("未查询到塞农云登录token");
            return;
        }
        List<ProcessingCtlRecordEntity> processingCtlRecordEntityList = new ArrayList<>();
        // Taken once so every row from this run gets the same createTime. That lets the trend
        // methods treat each run as one point on the time axis.
        LocalDateTime now = LocalDateTime.now();
        for(ProcessingCtlEntity processingCtlEntity : list) {
            // 温度湿度
            if(1 == processingCtlEntity.getType()) {
                temperatureAndHumidityTask(processingCtlRecordEntityList, processingCtlEntity.getId(), token, now);
            }
            // 风速
            if(2 == processingCtlEntity.getType()) {
                windSpeedTask(processingCtlRecordEntityList, processingCtlEntity.getId(), token, now);
            }
        }
        // Called with whatever was collected, which may be an empty list if every device failed.
        processingCtlRecordService.saveBatch(processingCtlRecordEntityList);
    }

    /**
     * Builds a one-day temperature/humidity series for the first type-1 device whose name contains
     * ctlName. A blank date means today.
     */
    @Override
    public ProcessingHistoricalTrendVo historicalTrend(Integer companyId, String ctlName, String dataTime) {
        ProcessingHistoricalTrendVo processingHistoricalTrendVo = new ProcessingHistoricalTrendVo();
        // 查询塞农云温湿度设备历史数据
        LambdaQueryWrapper<ProcessingCtlEntity> queryWrapper = new QueryWrapper<ProcessingCtlEntity>().lambda()
                .eq(ProcessingCtlEntity::getCompanyId, companyId)
                .like(ProcessingCtlEntity::getName, ctlName)
                .eq(ProcessingCtlEntity::getType, 1)
                .eq(ProcessingCtlEntity::getDeleteFlag, 0)
                .eq(ProcessingCtlEntity::getTaskFlag, 0);
        List<ProcessingCtlEntity> list = getBaseMapper().selectList(queryWrapper);
        if(CollUtil.isEmpty(list)) {
            log.error("未查询到塞农云设备");
            return processingHistoricalTrendVo;
        }

        // Only the first match is charted, even when the name substring matches several devices.
        ProcessingCtlEntity processingCtlEntity = list.get(0);
        // 查询指定日期所有数据
        if(StringUtils.isBlank(dataTime)) {
            dataTime = DateUtils.daFormat(new Date());
        }
        // The date must be ISO yyyy-MM-dd, including the fallback from DateUtils.daFormat. Any
        // other form throws DateTimeParseException, which this method does not catch.
        LocalDate date = LocalDate.parse(dataTime, DateTimeFormatter.ISO_LOCAL_DATE);
        LocalDateTime startOfDay = date.atStartOfDay();
        // between is inclusive on both ends, so the range covers 00:00:00 through 23:59:59 of that
        // date.
        LocalDateTime endOfDay = date.atTime(23, 59, 59);
        QueryWrapper<ProcessingCtlRecordEntity> wrapper = new QueryWrapper<ProcessingCtlRecordEntity>();
        // Conditions added through lambda() land on wrapper, which is the object passed to list.
        // The ascending createTime order keeps the x axis chronological.
        wrapper.lambda()
                .eq(ProcessingCtlRecordEntity::getCompanyId, companyId)
                .between(ProcessingCtlRecordEntity::getCreateTime, startOfDay, endOfDay)
                .eq(ProcessingCtlRecordEntity::getProcessingCtlId, processingCtlEntity.getId())
                .orderByAsc(ProcessingCtlRecordEntity::getCreateTime);

        List<ProcessingCtlRecordEntity> processingCtlRecordEntityList = processingCtlRecordService.list(wrapper);
        if(CollUtil.isEmpty(processingCtlRecordEntityList)) {
            log.error("未查询到塞农云设备数据");
            return processingHistoricalTrendVo;
        }
        // The three lists are index-aligned: the i-th label belongs to the i-th temperature and
        // humidity values. For example, a row created at 08:30:00 adds label "08:30".
        List<String> xData = new ArrayList<>();
        List<String> yTemperatureData = new ArrayList<>();
        List<String> yHumidityData = new ArrayList<>();
        for(ProcessingCtlRecordEntity processingCtlRecordEntity: processingCtlRecordEntityList) {
            xData.add(processingCtlRecordEntity.getCreateTime().format(DateTimeFormatter.ofPattern("HH:mm")));
            yTemperatureData.add(processingCtlRecordEntity.getTemperature());
            yHumidityData.add(processingCtlRecordEntity.getHumidity());
        }

        processingHistoricalTrendVo.setXData(xData);
        processingHistoricalTrendVo.setYTemperatureData(yTemperatureData);
        processingHistoricalTrendVo.setYHumidityData(yHumidityData);

        return processingHistoricalTrendVo;
    }

    /**
     * Same flow as historicalTrend but for type-2 devices, filling only the wind speed series
     * alongside the time labels.
     */
    @Override
    public ProcessingHistoricalTrendVo windSpeedMonitoring(Integer companyId, String ctlName, String dataTime) {
        ProcessingHistoricalTrendVo processingHistoricalTrendVo = new ProcessingHistoricalTrendVo();
        // 查询塞农云风速设备历史数据
        LambdaQueryWrapper<ProcessingCtlEntity> queryWrapper = new QueryWrapper<ProcessingCtlEntity>().lambda()
                .eq(ProcessingCtlEntity::getCompanyId, companyId)
                .like(ProcessingCtlEntity::getName, ctlName)
                .eq(ProcessingCtlEntity::getType, 2)
                .eq(ProcessingCtlEntity::getDeleteFlag, 0)
                .eq(ProcessingCtlEntity::getTaskFlag, 0);
        List<ProcessingCtlEntity> list = getBaseMapper().selectList(queryWrapper);
        if(CollUtil.isEmpty(list)) {
            log.error("未查询到塞农云设备");
            return processingHistoricalTrendVo;
        }

        // As in historicalTrend, only the first matching wind speed device is read.
        ProcessingCtlEntity processingCtlEntity = list.get(0);
        // 查询指定日期所有数据
        if(StringUtils.isBlank(dataTime)) {
            dataTime = DateUtils.daFormat(new Date());
        }
        // Same ISO date rule and inclusive day bounds as historicalTrend.
        LocalDate date = LocalDate.parse(dataTime, DateTimeFormatter.ISO_LOCAL_DATE);
        LocalDateTime startOfDay = date.atStartOfDay();
        LocalDateTime endOfDay = date.atTime(23, 59, 59);
        QueryWrapper<ProcessingCtlRecordEntity> wrapper = new QueryWrapper<ProcessingCtlRecordEntity>();
        wrapper.lambda()
                .eq(ProcessingCtlRecordEntity::getCompanyId, companyId)
                .between(ProcessingCtlRecordEntity::getCreateTime, startOfDay, endOfDay)
                .eq(ProcessingCtlRecordEntity::getProcessingCtlId, processingCtlEntity.getId())
                .orderByAsc(ProcessingCtlRecordEntity::getCreateTime);

        List<ProcessingCtlRecordEntity> processingCtlRecordEntityList = processingCtlRecordService.list(wrapper);
        if(CollUtil.isEmpty(processingCtlRecordEntityList)) {
            log.error("未查询到塞农云设备数据");
            return processingHistoricalTrendVo;
        }
        List<String> xData = new ArrayList<>();
        List<String> yWindSpeedData = new ArrayList<>();
        // Labels and wind speeds stay index-aligned, one pair per stored row, in ascending time
        // order.
        for(ProcessingCtlRecordEntity processingCtlRecordEntity: processingCtlRecordEntityList) {
            xData.add(processingCtlRecordEntity.getCreateTime().format(DateTimeFormatter.ofPattern("HH:mm")));
            yWindSpeedData.add(processingCtlRecordEntity.getWindSpeed());
        }

        processingHistoricalTrendVo.setXData(xData);
        processingHistoricalTrendVo.setYWindSpeedData(yWindSpeedData);

        return processingHistoricalTrendVo;
    }

    /**
     * Reads one wind speed device and appends a record row. It POSTs the id with the login token
     * under the name token. The response must carry name "风速", otherwise the device is skipped.
     * Exceptions from parsing, missing keys or bad hex are caught and logged, so one bad device
     * never stops the caller's loop.
     */
    @SuppressWarnings({"rawtypes"})
    private void windSpeedTask(List<ProcessingCtlRecordEntity> processingCtlRecordEntityList, String id, String token, LocalDateTime now) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String getDataUrlStr = url + getDataUrl;
        String result = HttpRequestUtil.newSendPost(getDataUrlStr, map, "token", token);
        if(StringUtils.isBlank(result)) {
            log.error("设备获取接口返回为空");
            return;
        }
        try {
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            String name = jsonToBean.get("name").toString();
            if(!"风速".equals(name)) {
                log.error("设备获取接口返回的设备不对：返回的数据不是风速");
                return;
            }
            String data = jsonToBean.get("data").toString();
            // Fields are separated by exactly two spaces. A payload separated by single spaces
            // yields one element and falls through to the "0.0" default.
            String[] split = data.split("  ");
            String windSpeed = "0.0";

            // Only a 7-field payload is decoded. Any other length keeps "0.0", and the row is
            // still saved with that value.
            if(split.length == 7) {
                // Fields 3 and 4 are joined and read as one hex number, then divided by 10 with 1
                // as the last argument. For example, "00" and "7B" give 0x007B = 123, which
                // becomes 12.3.
                windSpeed = BigDecimalUtils.div(String.valueOf(Integer.parseInt(split[3] + split[4], 16)), "10", 1);
            }
            ProcessingCtlRecordEntity processingCtlRecordEntity = new ProcessingCtlRecordEntity();
            // Each row gets a fresh generated id, while createTime is the shared run timestamp.
            processingCtlRecordEntity.setId(String.valueOf(IdGenerator.get(IdGenerator.IdBizType.ID)));
            processingCtlRecordEntity.setCompanyId(thCompanyId);
            processingCtlRecordEntity.setWindSpeed(windSpeed);
            processingCtlRecordEntity.setCreateTime(now);
            processingCtlRecordEntity.setProcessingCtlId(id);
            processingCtlRecordEntityList.add(processingCtlRecordEntity);
        } catch (Exception e) {
            log.error("设备获取接口返回异常：{}", e);
        }
    }

    /**
     * Reads one temperature/humidity device and appends a record row. The response name must be
     * exactly "温度,湿度". Failures are logged and swallowed, the same way as in windSpeedTask.
     */
    @SuppressWarnings({"rawtypes"})
    private void temperatureAndHumidityTask(List<ProcessingCtlRecordEntity> processingCtlRecordEntityList, String id, String token, LocalDateTime now) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String getDataUrlStr = url + getDataUrl;
        String result = HttpRequestUtil.newSendPost(getDataUrlStr, map, "token", token);
        if(StringUtils.isBlank(result)) {
            log.error("设备获取接口返回为空");
            return;
        }
        try {
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            String name = jsonToBean.get("name").toString();
            if(!"温度,湿度".equals(name)) {
                log.error("设备获取接口返回的设备不对：返回的数据不是温湿度");
                return;
            }
            String data = jsonToBean.get("data").toString();
            String[] split = data.split("  ");
            String temperature = "0.0";
            String humidity = "0.0";

            // Only a 9-field payload is decoded; any other length saves both values as "0.0".
            if(split.length == 9) {
                // Temperature comes from fields 3 and 4, humidity from fields 5 and 6, each read
                // as hex and divided by 10. For example, "02" and "3A" give 0x023A = 570, which
                // becomes 57.0.
                temperature = BigDecimalUtils.div(String.valueOf(Integer.parseInt(split[3] + split[4], 16)), "10", 1);
                humidity = BigDecimalUtils.div(String.valueOf(Integer.parseInt(split[5] + split[6], 16)), "10", 1);
            }
            ProcessingCtlRecordEntity processingCtlRecordEntity = new ProcessingCtlRecordEntity();
            processingCtlRecordEntity.setId(String.valueOf(IdGenerator.get(IdGenerator.IdBizType.ID)));
            processingCtlRecordEntity.setCompanyId(thCompanyId);
            processingCtlRecordEntity.setTemperature(temperature);
            processingCtlRecordEntity.setHumidity(humidity);
            processingCtlRecordEntity.setCreateTime(now);
            processingCtlRecordEntity.setProcessingCtlId(id);
            processingCtlRecordEntityList.add(processingCtlRecordEntity);
        } catch (Exception e) {
            log.error("设备获取接口返回异常：{}", e);
        }
    }

    /**
     * Uses the same request and decode as windSpeedTask but writes straight into the view object,
     * so nothing is persisted. On any failure the view's wind speed is left as it was.
     */
    @SuppressWarnings({"rawtypes"})
    private void setWindSpeed(ProcessingEnvironmentVo processingEnvironmentVo, String id, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String getDataUrlStr = url + getDataUrl;
        String result = HttpRequestUtil.newSendPost(getDataUrlStr, map, "token", token);
        if(StringUtils.isBlank(result)) {
            log.error("设备获取接口返回为空");
            return;
        }
        try {
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            String name = jsonToBean.get("name").toString();
            if(!"风速".equals(name)) {
                log.error("设备获取接口返回的设备不对：返回的数据不是风速");
                return;
            }
            String data = jsonToBean.get("data").toString();
            String[] split = data.split("  ");
            String windSpeed = "0.0";

            // Decoded as in windSpeedTask: fields 3 and 4 read as hex and divided by 10, but only
            // when there are 7 fields.
            if(split.length == 7) {
                windSpeed = BigDecimalUtils.div(String.valueOf(Integer.parseInt(split[3] + split[4], 16)), "10", 1);
            }
            processingEnvironmentVo.setWindSpeed(windSpeed);
        } catch (Exception e) {
            log.error("设备获取接口返回异常：{}", e);
        }
    }

    /**
     * Uses the same request and 9-field decode as temperatureAndHumidityTask but sets the view's
     * temperature and humidity instead of building a row.
     */
    @SuppressWarnings({"rawtypes"})
    private void setTemperatureAndHumidity(ProcessingEnvironmentVo processingEnvironmentVo, String id, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String getDataUrlStr = url + getDataUrl;
        String result = HttpRequestUtil.newSendPost(getDataUrlStr, map, "token", token);
        if(StringUtils.isBlank(result)) {
            log.error("设备获取接口返回为空");
            return;
        }
        try {
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            String name = jsonToBean.get("name").toString();
            if(!"温度,湿度".equals(name)) {
                log.error("设备获取接口返回的设备不对：返回的数据不是温湿度");
                return;
            }
            String data = jsonToBean.get("data").toString();
            String[] split = data.split("  ");
            String temperature = "0.0";
            String humidity = "0.0";

            if(split.length == 9) {
                temperature = BigDecimalUtils.div(String.valueOf(Integer.parseInt(split[3] + split[4], 16)), "10", 1);
                humidity = BigDecimalUtils.div(String.valueOf(Integer.parseInt(split[5] + split[6], 16)), "10", 1);
            }
            processingEnvironmentVo.setTemperature(temperature);
            processingEnvironmentVo.setHumidity(humidity);
        } catch (Exception e) {
            log.error("设备获取接口返回异常：{}", e);
        }
    }

    /**
     * Logs in with the configured username and password and returns the token field of the
     * response. It returns an empty string when the response is blank, when code is not "0", or
     * when parsing throws (for example on a missing code or token key). Every caller checks the
     * result with isBlank before using it.
     */
    private String snyToken() {
        String token = "";
        String loginUrlStr = url + loginUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        String result = HttpRequestUtil.newSendPost(loginUrlStr, map);
        if(StringUtils.isBlank(result)) {
            log.error("塞农云登录接口返回为空");
            return token;
        }
        try {
            @SuppressWarnings("rawtypes")
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            // The code value is compared as text through toString, so a success response must
            // render as "0".
            String code = jsonToBean.get("code").toString();
            if(!"0".equals(code)) {
                log.error("塞农云登录接口返回异常：{}", jsonToBean.get("msg"));
                return token;
            }
            token = jsonToBean.get("token").toString();
        } catch (Exception e) {
            log.error("塞农云登录token异常：{}", e);
        }
        return token;
    }
}
