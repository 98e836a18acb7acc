/*
 * Moves machine track points between the data store behind TransplanterService, JSON bodies pushed
 * in by scheduled jobs, and an HTTP search index. Window methods query stored tracks and insert
 * each row as a create record with null detail values defaulted. Push methods parse a JSON array
 * of records and insert all of them unless the first one matches the row queryDataByTime returns
 * for a serial. insertAddressAll sends one machine's points to the index in batches of 400 after
 * converting WGS-84 to BD-09, and queryTransplantByEs reads record ids back from the trace
 * endpoint. Spring fills the static baseUrl through a setter so the static syncES can build its
 * URL.
 */
package com.dranovia.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.entity.enumeration.MachineNum;
import com.dranovia.bean.vo.AddressKrmVo;
import com.dranovia.bean.vo.GpsTraceRecord;
import com.dranovia.bean.vo.TrackInfoCreateVo;
import com.dranovia.bean.vo.TrackInfoVo;
import com.dranovia.service.ScheduledService;
import com.dranovia.service.TransplanterService;
import com.dranovia.util.CoordinateTransformUtil;
import com.dranovia.util.DataException;
import com.dranovia.util.HttpSendUtil;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.StringUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class ScheduledServiceImpl implements ScheduledService {

    /**
     * Final, so Lombok's RequiredArgsConstructor takes it as a constructor argument and Spring
     * injects it there.
     */
    private final TransplanterService transplanterService;

    /**
     * Static so the static syncES can read it; stays null until Spring calls setBaseUrl, and
     * syncES would then post to a URL starting with "null".
     */
    private static String baseUrl;

    /**
     * Base for the trace query in queryTransplantByEs, which appends a path beginning with "/".
     */
    @Value("${farm.gpsTraceUrl}")
    private String gpsTraceUrl;

    @Value("${farm.esUrl}")
    public void setBaseUrl(String baseUrl) {
        ScheduledServiceImpl.baseUrl = baseUrl;
    }

    /**
     * Covers one whole calendar day, day days before now: 0 is today and 1 is yesterday, from
     * 00:00:00 to 23:59:59. A null day throws when unboxed, and a negative one moves forward. The
     * response carries the queried list, not the inserted records.
     */
    @Override
    public ActionResult insertTrackInfoByTest(Integer day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -day);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = sdf.format(calendar.getTime()) + " 00:00:00";
        String endTime = sdf.format(calendar.getTime()) + " 23:59:59";
        List<TrackInfoVo> trackInfoVoList = transplanterService.queryTrackList(startTime, endTime);
        log.info("startTime:{} endTime:{}  executionTime :{} ", startTime, endTime, new Date());

        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        if (StringUtil.isNotEmpty(trackInfoVoList)) {
            for (TrackInfoVo infoVo : trackInfoVoList) {
                TrackInfoCreateVo createVo = new TrackInfoCreateVo();
                // The copy is made by a JSON round trip of the row. getDetails() must be non-null
                // or every line below throws a NullPointerException.
                createVo = JsonUtil.getJsonToBean(infoVo, TrackInfoCreateVo.class);
                // Null numeric details become BigDecimal.ZERO and the two text details become "",
                // so no inserted record carries null in these columns.
                createVo.setD1101(infoVo.getDetails().getD1101() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1101());
                createVo.setD1102(infoVo.getDetails().getD1102() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1102());
                createVo.setD1103(infoVo.getDetails().getD1103() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1103());
                createVo.setD1104(infoVo.getDetails().getD1104() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1104());
                createVo.setD1105(infoVo.getDetails().getD1105() == null ? "" : infoVo.getDetails().getD1105());
                createVo.setD1106(infoVo.getDetails().getD1106() == null ? "" : infoVo.getDetails().getD1106());
                createVo.setD1107(infoVo.getDetails().getD1107() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1107());
                createVo.setD1108(infoVo.getDetails().getD1108() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1108());
                // intValue() drops any fraction, so a D501 of 3.7 is stored as 3.
                createVo.setD501(infoVo.getDetails().getD501() == null ? 0 : infoVo.getDetails().getD501().intValue());
                // GeoJSON Point, longitude first and latitude second as GeoJSON orders them. A
                // null lon or lat is written as the text null.
                String point = "{\"type\":\"Point\",\"coordinates\":[" + createVo.getLon() + "," + createVo.getLat() + "]}";
                createVo.setCentral_point(point);
                insertList.add(createVo);
            }
        }
        if (StringUtil.isNotEmpty(insertList)) {
            for (TrackInfoCreateVo createVo : insertList) {
                // Each record is inserted by its own call, in query order.
                transplanterService.insertBatch(createVo);
            }
        }
        log.info("======================插入历史轨迹成功！总共插入【" + insertList.size() + "】条数据========================");

        return ActionResult.success(trackInfoVoList);
    }

    @Override
    public ActionResult insertTransplantBySecond(String body) {
        // body is expected to be a JSON array of TrackInfoCreateVo objects.
        log.info("联适插秧机定时任务插入农机轨迹" + body);
        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        if (StringUtil.isNotEmpty(body)) {
            insertList = JSONArray.parseArray(body, TrackInfoCreateVo.class);
        }
        if (StringUtil.isNotEmpty(insertList)) {
            // Only the first record is compared with the stored row, so one match skips the whole
            // body. The lookup key is the LS machine number whatever serial the records carry.
            Boolean flag = checkDate(MachineNum.LS.getValue(), insertList.get(0));
            if (flag) {
                for (TrackInfoCreateVo infoCreateVo : insertList) {
                    transplanterService.insertBatch(infoCreateVo);
                }
                log.info("======================联适插秧机插入历史轨迹成功！总共插入【" + insertList.size() + "】条数据========================");
            }
        }
        return ActionResult.success();
    }

    /**
     * Returns false only when the stored row for sn exists and its sn, lat and lon all equal the
     * given record's; otherwise true. Example: stored (A, 30.1, 120.2) and a first record (A,
     * 30.1, 120.2) give false, and the push is skipped. A stored row with a null sn, lat or lon
     * throws.
     */
    public Boolean checkDate(String sn, TrackInfoCreateVo createVo) {
        Boolean flag = true;
        TrackInfoHistoryEntity historyEntity = transplanterService.queryDataByTime(sn);
        if (historyEntity != null &&
                historyEntity.getSn().equals(createVo.getSn()) &&
                historyEntity.getLat().equals(createVo.getLat()) &&
                historyEntity.getLon().equals(createVo.getLon()))
            flag = false;
        return flag;
    }

    /* *
     * @description
     * 分批转换百度坐标并同步至ES
     */
    @Override
    public ActionResult insertAddressAll(String startTime, String endTime, String machineNo) {
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONArray array = new JSONArray();
        // Tracks of all machines in the window are read and the machine filter runs in memory
        // below.
        List<TrackInfoVo> trackList = transplanterService.queryTrackList(startTime, endTime);
        if (StringUtil.isNotEmpty(trackList)) {
            // Only the given machine's rows are kept, and the TreeSet keeps the first of its rows
            // for each msgtime. The result is sorted by msgtime ascending, and a null msgtime
            // throws here.
            List<TrackInfoVo> filterList = trackList.stream().filter(t -> machineNo.equals(t.getSn())).
                    collect(Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(TrackInfoVo::getMsgtime))), ArrayList::new));

            // Ceiling division: 1001 rows give (1001 + 399) / 400 = 3 pages of 400, 400 and 201.
            // No rows give 0 pages.
            int partialLimit = 400;//按400大小截取
            int limit = (filterList.size() + partialLimit - 1) / partialLimit;
            // Stream.iterate is ordered, so collect keeps page order despite the parallel map.
            // Batches stay in ascending msgtime order.
            List<List<TrackInfoVo>> splitList = Stream.iterate(0, n -> n + 1).limit(limit).parallel().map(page -> {
                return filterList.stream().skip((long) page * partialLimit).limit(partialLimit).parallel().collect(Collectors.toList());

            }).collect(Collectors.toList());
            if (StringUtil.isNotEmpty(splitList)) {
                // Batches are posted one after another. Each batch's resCode is not collected into
                // the returned value.
                for (int i = 0; i < splitList.size(); i++) {
                    List<TrackInfoVo> detailList = splitList.get(i);
                    if (StringUtil.isNotEmpty(detailList)) {
                        insertAddressKEM(detailList);
                    }
                }
            }
        }
        return ActionResult.success(result);
    }

    /**
     * Builds the request in two passes: first the raw fields with BD-09 coordinates, then the
     * index layout. Returns the response's resCode as text, or "" when there was nothing to send
     * or the response has no resCode.
     */
    private String insertAddressKEM(List<TrackInfoVo> filterList) {
        String result = "";
        JSONArray array = new JSONArray();
        JSONArray jsonArray = new JSONArray();

        filterList.stream().forEach(t -> {
            JSONObject js = new JSONObject();
            js.put("gpsTime", t.getMsgtime());//时间戳
            js.put("imei", t.getSn()); //硬件识别码
            js.put("gpsSpeed", t.getSpeed());
            // Takes longitude then latitude and returns [lng, lat]. A null lon or lat throws here.
            double[] lonArr = CoordinateTransformUtil.wgs84tobd09(t.getLon().doubleValue(), t.getLat().doubleValue());
            js.put("lng", lonArr[0]);
            js.put("lat", lonArr[1]);
            array.add(js);
        });
        //ES接口格式json
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Holders mutable from inside the lambda, since a lambda can only capture effectively
        // final locals. They are reset for each item, so nothing carries over between items.
        AtomicReference<JSONObject> jsonIt = new AtomicReference<>();
        AtomicReference<JSONObject> json = new AtomicReference<>();
        AtomicReference<LocalDateTime> parseTime = new AtomicReference<>();

        array.forEach((item) -> {
            jsonIt.set((JSONObject) item);
            json.set(new JSONObject());
            parseTime.set(LocalDateTime.parse(jsonIt.get().getString("gpsTime"), formatter));
            // The id is epoch milliseconds, read as UTC+8, followed by the imei: 1700000000000 and
            // imei X1 give "1700000000000X1". The same point always yields the same id.
            json.get().put("id", parseTime.get().toInstant(ZoneOffset.ofHours(8)).toEpochMilli() + jsonIt.get().getString("imei"));
            json.get().put("s", jsonIt.get().getString("gpsSpeed"));
            // Latitude comes first here, the opposite of the GeoJSON points used for storage.
            json.get().put("l", jsonIt.get().getString("lat") + "," + jsonIt.get().getString("lng"));
            json.get().put("m", jsonIt.get().getString("imei"));
            // Same instant and offset as the id, in seconds, so t equals the id's millisecond
            // prefix divided by 1000.
            json.get().put("t", parseTime.get().toEpochSecond(ZoneOffset.ofHours(8)));
            json.get().put("r", 1);
            json.get().put("cid", "6597");

            jsonArray.add(json.get());
        });
        // The HTTP call is made only when there is at least one point.
        if (jsonArray.size() > 0) result = syncES(jsonArray);
        if (StringUtil.isNotEmpty(result)) {
            // The response must be a JSON object, or parsing throws.
            JSONObject obj = JSONObject.parseObject(result);
            result = obj.get("resCode") == null ? "" : obj.get("resCode").toString();
        }

        return result;
    }

    /**
     * 调用接口，同步至ES
     */
    private static String syncES(JSONArray array) {
        // Posts the array as the request body. An IOException is logged and null is returned, so
        // callers see no exception. The result is logged at error level on every call, successful
        // or not.
        String result = null;
        String url = baseUrl + "gps/machineTrace";

        try {
            result = HttpSendUtil.sendHttpPost(url, "", "", array.toJSONString(), null);
        } catch (IOException e) {
            log.error("联适GPS实时位置推送：" + e.getMessage());
        }
        log.error("联适GPS实时位置推送结果：" + result);
        return result;
    }

    /* *
     * @description
     * 调用ES接口
     */
    @Override
    public ActionResult queryTransplantByEs(String startTime, String endTime, String machineNo) {
        try {
            List<GpsTraceRecord> list = Lists.newArrayList();
            List<String> ids = Lists.newArrayList();
            // 格式化日期
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Times are parsed in the JVM's default zone. They match the UTC+8 "t" values written
            // by insertAddressKEM only when that zone is UTC+8.
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            long start_time = startDate.getTime() / 1000;
            long end_time = endDate.getTime() / 1000;
            // machineNo is put into the path as given, without URL encoding.
            String url = gpsTraceUrl + "/farm_es/gps/trace/" + machineNo + "?startTime=" + start_time + "&endTime=" + end_time;
            String result = HttpSendUtil.sendHttpGet(url);
            if (StringUtil.isNotEmpty(result)) {
                JSONObject obj = JSON.parseObject(result);
                // Expects {"resData":{"list":[...]}}. Any missing level leaves list empty, and the
                // call still succeeds with no ids.
                String resData = obj.get("resData") == null ? "" : obj.get("resData").toString();
                if (StringUtil.isNotEmpty(resData)) {
                    JSONObject jsonObject = JSON.parseObject(resData);
                    String listObj = jsonObject.get("list") == null ? "" : jsonObject.get("list").toString();
                    if (StringUtil.isNotEmpty(listObj)) {
                        JSONArray array = JSONArray.parseArray(listObj);
                        list = array.toJavaList(GpsTraceRecord.class);
                    }
                }
            }
            if (StringUtil.isNotEmpty(list)) {
                ids = list.stream().map(t -> t.getId()).collect(Collectors.toList());
                log.info("========esid:" + JSON.toJSONString(ids));
            }

            return ActionResult.success(ids);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("");
            return ActionResult.fail("");
        }
    }

    /* *
     * @description
     * KEM
     * 根据时间段批量插入KEM农机轨迹
     */
    @Override
    public ActionResult insertTransplantByKEM(String startTime, String endTime) {
        // Also parses each record's ts, so ts must match yyyy-MM-dd HH:mm:ss. A ParseException is
        // caught below and rethrown as DataException.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        List<AddressKrmVo> addressKrmVoList = transplanterService.queryAddressByKEM(startTime, endTime);

        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        try {
            if (StringUtil.isNotEmpty(addressKrmVoList)) {
                for (AddressKrmVo addressKrmVo : addressKrmVoList) {
                    TrackInfoCreateVo createVo = new TrackInfoCreateVo();
                    // Heading maps to atz and lng to lon. The serial is always the KEM value, and
                    // no detail fields are set.
                    createVo.setAtz(addressKrmVo.getHeading());
                    createVo.setLat(addressKrmVo.getLat());
                    createVo.setLon(addressKrmVo.getLng());
                    createVo.setSpeed(addressKrmVo.getSpeed());
                    createVo.setMsgtime(df.parse(addressKrmVo.getTs()));
                    String point = "{\"type\":\"Point\",\"coordinates\":[" + addressKrmVo.getLng() + "," + addressKrmVo.getLat() + "]}";
                    createVo.setCentral_point(point);
                    createVo.setSn(MachineNum.KEM.getValue());
                    insertList.add(createVo);
                }
            }
            if (StringUtil.isNotEmpty(insertList)) {
                for (TrackInfoCreateVo createVo : insertList) {
                    transplanterService.insertBatch(createVo);
                }
            }
            log.info("======================插入历史轨迹成功！总共插入【" + insertList.size() + "】条数据========================");

            return ActionResult.success();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("");
            throw new DataException(e.getMessage());
        }
    }

    @Override
    public ActionResult createTransplantByKEM(String body) {
        // Parsing happens before the try, so malformed JSON escapes as a fastjson exception rather
        // than a DataException.
        log.info("卡尔曼农机定时任务插入轨迹:" + body);
        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        if (StringUtil.isNotEmpty(body)) {
            insertList = JSONArray.parseArray(body, TrackInfoCreateVo.class);
        }
        try {
            if (StringUtil.isNotEmpty(insertList)) {
                // The lookup key is the KEM value regardless of the records' own serials.
                Boolean flag = checkDate(MachineNum.KEM.getValue(), insertList.get(0));
                if (flag) {
                    for (TrackInfoCreateVo infoCreateVo : insertList) {
                        transplanterService.insertBatch(infoCreateVo);
                    }
                    log.info("======================卡尔曼农机插入历史轨迹成功！总共插入【" + insertList.size() + "】条数据========================");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("定时任务插入卡尔曼农机轨迹接口调用失败！失败原因：" + e.getMessage());
            throw new DataException("定时任务插入卡尔曼农机轨迹接口调用失败！失败原因：" + e.getMessage());
        }
        return ActionResult.success();
    }

    /**
     * Unlike the other push methods, this uses the first record's own sn as the lookup key and
     * builds central_point before each insert.
     */
    @Override
    public ActionResult createTransplantByZYNJ(String body) {
        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        if (StringUtil.isNotEmpty(body)) {
            insertList = JSONArray.parseArray(body, TrackInfoCreateVo.class);
        }
        try {
            if (StringUtil.isNotEmpty(insertList)) {
                Boolean flag = checkDate(insertList.get(0).getSn(), insertList.get(0));
                if (flag) {
                    for (TrackInfoCreateVo createVo : insertList) {
                        // Same GeoJSON layout as the other writers, with longitude first.
                        String point = "{\"type\":\"Point\",\"coordinates\":[" + createVo.getLon() + "," + createVo.getLat() + "]}";
                        createVo.setCentral_point(point);
                        transplanterService.insertBatch(createVo);
                    }
                    log.info("======================插入历史轨迹成功！总共插入【" + insertList.size() + "】条数据========================");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("定时任务插入中原农机轨迹接口调用失败！失败原因：" + e.getMessage());
            throw new DataException("定时任务插入中原农机轨迹接口调用失败！失败原因：" + e.getMessage());
        }
        return ActionResult.success();
    }

    /**
     * Maps every row from queryTrackDetail, with no time window, through the same copy and null
     * defaults as insertTrackInfoByTest.
     */
    private ActionResult insertAddress() {
        List<TrackInfoVo> list = transplanterService.queryTrackDetail();
        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        if (StringUtil.isNotEmpty(list)) {
            for (TrackInfoVo infoVo : list) {
                TrackInfoCreateVo createVo = new TrackInfoCreateVo();
                createVo = JsonUtil.getJsonToBean(infoVo, TrackInfoCreateVo.class);
                createVo.setD1101(infoVo.getDetails().getD1101() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1101());
                createVo.setD1102(infoVo.getDetails().getD1102() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1102());
                createVo.setD1103(infoVo.getDetails().getD1103() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1103());
                createVo.setD1104(infoVo.getDetails().getD1104() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1104());
                createVo.setD1105(infoVo.getDetails().getD1105() == null ? "" : infoVo.getDetails().getD1105());
                createVo.setD1106(infoVo.getDetails().getD1106() == null ? "" : infoVo.getDetails().getD1106());
                createVo.setD1107(infoVo.getDetails().getD1107() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1107());
                createVo.setD1108(infoVo.getDetails().getD1108() == null ? BigDecimal.ZERO : infoVo.getDetails().getD1108());
                createVo.setD501(infoVo.getDetails().getD501() == null ? 0 : infoVo.getDetails().getD501().intValue());
                String point = "{\"type\":\"Point\",\"coordinates\":[" + createVo.getLon() + "," + createVo.getLat() + "]}";
                createVo.setCentral_point(point);
                insertList.add(createVo);
            }

        }

        return null;
    }
}
