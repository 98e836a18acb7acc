/*
 * Pulls daily pest-trap counts for one device from an HTTP service and stores them through
 * MyBatis-Plus. refreshPestCount sends a GET request with the device and the date range, then
 * parses the JSON reply. It turns each day entry of the first result into an entity and
 * batch-saves all of them. A reply whose state is not "1" ends in an exception.
 */
package com.dranovia.service.impl;

import cn.hutool.core.lang.UUID;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.entity.PestCountEntity;
import com.dranovia.mapper.PestCountMapper;
import com.dranovia.service.PestCountService;
import com.dranovia.util.HttpRequestUtil;
import com.dranovia.util.JsonUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class PestCountServiceImpl extends ServiceImpl<PestCountMapper, PestCountEntity> implements PestCountService {

    /**
     * Base address of the trap service; refreshPestCount appends the count path to it.
     */
    @Value("${farm.pestTrapUrl}")
    private String pestTrapUrl;

    /**
     * Fetches daily counts for one device between start and end and stores one row per day,
     * replacing that day's row of an earlier refresh. Every failure is logged and rethrown as a
     * RuntimeException.
     */
    @Override
    public void refreshPestCount(String deviceId, String start, String end) {
        String countUrl = pestTrapUrl + "/niukang/openapi/getCountByGateway";
        Map<String, Object> map = new HashMap<>();
        map.put("username", "<username>");
        map.put("password", "<password>");
        map.put("deviceId", deviceId);
        map.put("start", start);
        map.put("end", end);

        // A blank reply throws here, outside the try block, so it is not logged or wrapped like
        // later failures.
        String result = HttpRequestUtil.newSendGet(countUrl, map);
        if (StringUtils.isBlank(result)) {
            throw new RuntimeException("纽康设备查询失败：" + result);
        }
        try {
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            // A reply with no state key throws NullPointerException here, which the catch below
            // logs and wraps.
            String state = jsonToBean.get("state").toString();
            if ("1".equals(state)) {
                List<Map> resultData = JsonUtil.getJsonToList(jsonToBean.get("result"), Map.class);
                // Only the first result entry is read, and an empty result list throws here; its
                // day_count object maps each day to its count.
                Map<String, Object> data = JsonUtil.getJsonToBean(resultData.get(0).get("day_count"), Map.class);
                String trapperName = JsonUtil.getJsonToBean(resultData.get(0).get("trapper_name"), String.class);
                List<PestCountEntity> list = new ArrayList<>();
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                //将数据存入到表中
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    PestCountEntity pestCountEntity = new PestCountEntity();
                    //这个map的key是日期
                    String key = entry.getKey();
                    //这个map的value是数量，用来计数的
                    Integer value = Integer.valueOf(entry.getValue().toString());
                    // The id follows from the device and the day, so a second refresh of the same
                    // range updates those rows instead of adding them again.
                    pestCountEntity.setId(UUID.nameUUIDFromBytes((deviceId + key).getBytes()).toString());
                    pestCountEntity.setDeviceId(deviceId);
                    pestCountEntity.setPestName(trapperName);
                    pestCountEntity.setPestCount(value);
                    // Keys are day strings in yyyy-MM-dd form; adding midnight lets the formatter
                    // parse them, so each row's create time is the start of its day.
                    pestCountEntity.setCreateTime(LocalDateTime.parse(key + " 00:00:00", formatter));
                    pestCountEntity.setCompanyId(6597);
                    list.add(pestCountEntity);
                }
                // Updates the rows whose id already exists and inserts the rest.
                this.saveOrUpdateBatch(list);
            }
            if (!"1".equals(state)) {
                // The catch below also catches this exception and wraps it again, so callers get
                // it nested in a second RuntimeException.
                throw new RuntimeException("纽康设备查询失败：" + result);
            }
            //休眠500ms
            Thread.sleep(500);
        } catch (Exception e) {
            log.error("纽康设备查询失败：{}", e);
            throw new RuntimeException("纽康设备查询失败：" + e);
        }
    }
}
