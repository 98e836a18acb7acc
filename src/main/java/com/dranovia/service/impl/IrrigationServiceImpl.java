/*
 * Builds the irrigation dashboard data for one company: planned runs, unit progress, equipment
 * dosage, daily dosage series, pond and pump maps, valve and water-level lists, and flowmeter
 * readings. Most methods run several IrrigationMapper queries and then join the results in memory
 * by matching ids, filling fields on the first list from the others. The shared DOSAGE_PER_MINUTE
 * rate is passed into the dosage queries and is also used locally to turn merged run time into a
 * dosage figure. unitVoStatByPlanId fills one result object through two helpers that run the same
 * aggregation, one for irrigation and one for drip fertilizing. getFlowmeterValue first asks a
 * device over MQTT for a reading and then returns the newest logged value.
 */
package com.dranovia.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dranovia.bean.ca.IrrigationCase;
import com.dranovia.bean.dto.PondDTO;
import com.dranovia.bean.entity.FlowmeterLogEntity;
import com.dranovia.bean.vo.CtlVo;
import com.dranovia.bean.vo.DosageDateVo;
import com.dranovia.bean.vo.EquipmentVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.ImageDataVo;
import com.dranovia.bean.vo.IrrigateFormulaVo;
import com.dranovia.bean.vo.IrrigationSystemDataVo;
import com.dranovia.bean.vo.IrrigationVo;
import com.dranovia.bean.vo.IrrigationWarnVo;
import com.dranovia.bean.vo.PondVO;
import com.dranovia.bean.vo.UnitVo;
import com.dranovia.bean.vo.WaterLevelVo;
import com.dranovia.bean.vo.WaterValveVO;
import com.dranovia.mapper.FlowmeterLogMapper;
import com.dranovia.mapper.IrrigationMapper;
import com.dranovia.service.IrrigationService;
import com.dranovia.service.MqttClientService;
import com.dranovia.util.BigDecimalUtils;
import com.dranovia.util.DateUtils;
import com.dranovia.util.ParamAESUtil;
import com.dranovia.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * Holds no state beyond the three injected collaborators; Lombok's RequiredArgsConstructor
 * generates the constructor that Spring uses to supply the final fields.
 */
@Service
@RequiredArgsConstructor
public class IrrigationServiceImpl implements IrrigationService {

    private final IrrigationMapper irrigationMapper;

    private final MqttClientService mqttClientService;

    private final FlowmeterLogMapper flowmeterLogMapper;

    /**
     * Dosage per minute of run time. Here it converts merged seconds into dosage (for example 90
     * seconds is 1.50 minutes, times 5 gives 7.5), and it is also passed as a query argument to
     * the mapper's dosage queries.
     */
    private static final Double DOSAGE_PER_MINUTE = 5d;

    /**
     * Pages the plan list and builds a readable unit text for each row. Both the row query and the
     * count query get the same case object, so the offset set here applies to the rows. The result
     * is whatever irrigationCase.setData returns for the page and the total count.
     */
    @Override
    public List<IrrigationVo> planList(IrrigationCase irrigationCase) {
        Long pageNum = irrigationCase.getCurrentPage();
        Long pageSize = irrigationCase.getPageSize();
        if (pageNum != null && pageSize != null) {
            // The offset is set only when both paging values are present. For example, page 3 with
            // size 10 gives start 20.
            irrigationCase.setStart((pageNum-1) * pageSize);
        }
        List<IrrigationVo> list = irrigationMapper.planList(irrigationCase);
        Integer count = irrigationMapper.planListCount(irrigationCase);

        // Units are loaded once for the whole page and then filtered per row by planId, so an
        // empty page skips that query entirely.
        if (list.size()>0) {
            List<UnitVo> unList = irrigationMapper.queryUnitList(list);
            list.forEach(item ->{
                // 全局灌溉
                if (StringUtil.isNotBlank(item.getIrrigateText()) && item.getIrrigateText().indexOf("全局灌溉") > -1) {
                    item.setUnitText(item.getIrrigateText());
                }else {
                    // If no unit matches the plan, the join gives an empty text.
                    List<String> nameList = unList.stream().filter(it -> it.getPlanId().equals(item.getPlanId())).map(it -> it.getName()).collect(Collectors.toList());
                    item.setUnitText(StringUtil.join(nameList, " , "));
                }
            });
        }
        return irrigationCase.setData(list, count);
    }

    @Override
    public List<IrrigateFormulaVo> irrigateFormulaList(String periodName,Integer companyId) {
        return irrigationMapper.irrigateFormulaList(periodName,companyId);
    }

    /**
     * Loads the units of a plan and overlays live figures from a second, stat query that matches
     * rows by unit id. A unit with no stat row keeps the mapper's values. If several stat rows
     * share an id, the last one wins.
     */
    @Override
    public List<UnitVo> unitVoListByPlanId(String planId,String id,Integer companyId) {
        List<UnitVo> list = irrigationMapper.unitVoListByPlanId(planId,id,companyId);
        if (list.size() > 0) {
            // The time is read once, before the loop, so every row carries the same server time.
            String nowTime  = DateUtil.date().toString();
            List<UnitVo> listStat = irrigationMapper.unitVoListByPlanIdStat(planId,id,DOSAGE_PER_MINUTE,companyId);
            list.forEach(item ->{
                listStat.forEach(it ->{
                    if (item.getId().equals(it.getId())) {
                        item.setDosage(it.getDosage());
                        item.setStatus(it.getStatus());
                        item.setStartTime(it.getStartTime());
                        item.setEndTime(it.getEndTime());
                    }
                });
                item.setNowTime(nowTime);
            });
        }

        return list;
    }

    /**
     * setGgData uses the caller's planId, and setPsData resolves its own plan. Each one writes its
     * own group of fields on the shared result object.
     */
    @Override
    public IrrigationSystemDataVo unitVoStatByPlanId(String planId,String id,Integer companyId) {
        IrrigationSystemDataVo irrigationSystemDataVo = new IrrigationSystemDataVo();
        setGgData(irrigationSystemDataVo,planId,id,companyId);
        setPsData(irrigationSystemDataVo,id,companyId);
        return irrigationSystemDataVo;
    }

    /**
     * The drip-fertilizing half resolves its own plan from psPlanIdLimit(id) and ignores the
     * caller's planId. Without such a plan its figures are all zero.
     */
    private void setPsData(IrrigationSystemDataVo irrigationSystemDataVo, String id,Integer companyId) {
        EquipmentVo planInfo = irrigationMapper.psPlanIdLimit(id);
        String planId = planInfo == null ? null : planInfo.getPlanId();
        // planId may be null at this point. The same stat and exec-time queries then run with a
        // null plan.
        List<UnitVo> list = irrigationMapper.unitVoStatByPlanId(planId,id,DOSAGE_PER_MINUTE,companyId);
        String execTime = irrigationMapper.getExectimeById(planId, companyId);
        Date execTimeDate = DateUtils.stringToDates(execTime);
        // Name and area come from a separate unit query matched by id. A unit with no match keeps
        // the area the stat query gave it.
        if (list.size() > 0) {
            List<UnitVo> nameList = irrigationMapper.unitList(list);
            list.forEach(item ->{
                nameList.forEach(it -> {
                    if (item.getId().equals(it.getId())) {
                        item.setArea(it.getArea());
                        item.setName(it.getName());
                    }
                });
            });
        }

        // The running totals are held in AtomicReference because the forEach lambda below can only
        // capture effectively final variables. The loop itself is sequential.
        AtomicReference<BigDecimal> areaSum = new AtomicReference<>(new BigDecimal("0.00"));  // 总面积
        AtomicReference<BigDecimal> areaFinish = new AtomicReference<>(new BigDecimal("0.00")); // 已完成的面积
        AtomicReference<Integer> ggCount = new AtomicReference<>(0); // 已完成的数量
        Integer countAll = list.size();
        AtomicReference<BigDecimal> operationTime = new AtomicReference<>(new BigDecimal("0.00"));    // 已执行时间
        AtomicReference<BigDecimal> sumTime = new AtomicReference<>(new BigDecimal("0.00")); // 总时间
        AtomicReference<BigDecimal> sumVal = new AtomicReference<>(new BigDecimal("0.00")); // 累计滴肥
        // Area, valTime, sumValTime and sumVal must be non-null on every row, or the BigDecimal
        // building throws. Run times are whole seconds after longValue().
        list.forEach(item ->{
            BigDecimal itemArea = new BigDecimal(item.getArea()); // 面积
            BigDecimal itemTime = new BigDecimal(item.getValTime().longValue()); // 区域已执行时间
            BigDecimal itemAllTime = new BigDecimal(item.getSumValTime().longValue()); // 区域总时间
            BigDecimal itemSumVal = new BigDecimal(item.getSumVal());
            // A unit counts as finished once its executed time reaches its planned time. For
            // example, 600 of 600 seconds counts as finished, but 599 does not.
            if (itemTime.doubleValue() >= itemAllTime.doubleValue()) {
                ggCount.getAndSet(ggCount.get()+1);
                areaFinish.set(areaFinish.get().add(itemArea));
            }
            operationTime.set(operationTime.get().add(itemTime));
            sumTime.set(sumTime.get().add(itemAllTime));
            sumVal.set(sumVal.get().add(itemSumVal));
            areaSum.set(areaSum.get().add(itemArea));
        });

        irrigationSystemDataVo.setPsExecTime(execTimeDate);                                // 执行时间
        String psOperationTime = operationTime.get().toString();
        irrigationSystemDataVo.setPsOperationTime(DateUtils.secondsToHourMinuteSecond(psOperationTime));                   // 已执行时间

        String psSumTime = sumTime.get().toString();
        irrigationSystemDataVo.setPsSumTime(DateUtils.secondsToHourMinuteSecond(psSumTime));                                 // 总时间
        // 剩余时间
        String psSurplustTime = BigDecimalUtils.sub(psSumTime,psOperationTime).toString();
        irrigationSystemDataVo.setPsSurplustTime(DateUtils.secondsToHourMinuteSecond(psSurplustTime));                   // 剩余时间
        String psTimeProgress = "0";
        // A zero total leaves the progress at "0" instead of dividing by zero. Otherwise the ratio
        // is kept to four places and then given as a percentage with one place. For example, 1200
        // of 3600 gives 0.3333, which becomes 33.3.
        if (BigDecimal.ZERO.compareTo(new BigDecimal(psSumTime)) != 0) {
            psTimeProgress = BigDecimalUtils.mul(BigDecimalUtils.div(psOperationTime,psSumTime,4),"100",1).toString();
        }
        irrigationSystemDataVo.setPsTimeProgress(psTimeProgress);                    // 时间进度
        String psAreaSum = areaSum.get().toString();
        irrigationSystemDataVo.setPsAreaSum(psAreaSum);                              // 总面积
        String psAreaFinish = areaFinish.get().toString();
        irrigationSystemDataVo.setPsAreaFinish(psAreaFinish);                        // 已完成面积
        // 剩余面积
        String psAreaSurplust = BigDecimalUtils.sub(psAreaSum,psAreaFinish).toString();
        irrigationSystemDataVo.setPsAreaSurplust(psAreaSurplust);                    // 剩余面积
        String psAreaProgress = "0";
        // Same guard for area. For example, 2.50 finished out of 10.00 gives 0.2500, which becomes
        // 25.0.
        if (BigDecimal.ZERO.compareTo(new BigDecimal(psAreaSum)) != 0) {
            psAreaProgress = BigDecimalUtils.mul(BigDecimalUtils.div(psAreaFinish,psAreaSum,4),"100",1).toString();
        }
        irrigationSystemDataVo.setPsAreaProgress(psAreaProgress);                    // 面积进度
        Integer psCountAll = countAll;
        irrigationSystemDataVo.setPsCountAll(psCountAll);                            // 总数量
        Integer psFinishCount = ggCount.get();
        irrigationSystemDataVo.setPsFinishCount(psFinishCount);                        // 完成数量
        // Units that have not reached their planned time.
        irrigationSystemDataVo.setPsSurplustCount(psCountAll - psFinishCount);                    // 剩余数量
    }

    /**
     * Runs the same aggregation as setPsData on the caller's planId and also publishes the
     * cumulative sumVal. Any change to the rules here, such as the finished test, has to be
     * mirrored in setPsData to keep the two halves comparable.
     */
    private void setGgData(IrrigationSystemDataVo irrigationSystemDataVo,String planId,String id,Integer companyId) {
        List<UnitVo> list = irrigationMapper.unitVoStatByPlanId(planId,id,DOSAGE_PER_MINUTE,companyId);
        String execTime = irrigationMapper.getExectimeById(planId, companyId);
        Date execTimeDate = DateUtils.stringToDates(execTime);
        if (list.size() > 0) {
            List<UnitVo> nameList = irrigationMapper.unitList(list);
            list.forEach(item ->{
                nameList.forEach(it -> {
                    if (item.getId().equals(it.getId())) {
                        item.setArea(it.getArea());
                        item.setName(it.getName());
                    }
                });
            });
        }
        AtomicReference<BigDecimal> areaSum = new AtomicReference<>(new BigDecimal("0.00"));  // 总面积
        AtomicReference<BigDecimal> areaFinish = new AtomicReference<>(new BigDecimal("0.00")); // 已完成的面积
        AtomicReference<Integer> ggCount = new AtomicReference<>(0); // 已完成的数量
        Integer countAll = list.size();
        AtomicReference<BigDecimal> operationTime = new AtomicReference<>(new BigDecimal("0.00"));    // 已执行时间
        AtomicReference<BigDecimal> sumTime = new AtomicReference<>(new BigDecimal("0.00")); // 总时间
        AtomicReference<BigDecimal> sumVal = new AtomicReference<>(new BigDecimal("0.00")); // 累计滴肥
        list.forEach(item ->{
            BigDecimal itemArea = new BigDecimal(item.getArea()); // 面积
            BigDecimal itemTime = new BigDecimal(item.getValTime().longValue()); // 区域已执行时间
            BigDecimal itemAllTime = new BigDecimal(item.getSumValTime().longValue()); // 区域总时间
            BigDecimal itemSumVal = new BigDecimal(item.getSumVal());
            // Same finished rule as the drip half: executed time at or above planned time.
            if (itemTime.doubleValue() >= itemAllTime.doubleValue()) {
                ggCount.getAndSet(ggCount.get()+1);
                areaFinish.set(areaFinish.get().add(itemArea));
            }
            operationTime.set(operationTime.get().add(itemTime));
            sumTime.set(sumTime.get().add(itemAllTime));
            sumVal.set(sumVal.get().add(itemSumVal));
            areaSum.set(areaSum.get().add(itemArea));
        });
        irrigationSystemDataVo.setSumVal(sumVal.get().toString());
        irrigationSystemDataVo.setGgExecTime(execTimeDate);                                // 执行时间
        String ggOperationTime = operationTime.get().toString();
        irrigationSystemDataVo.setGgOperationTime(DateUtils.secondsToHourMinuteSecond(ggOperationTime));                   // 已执行时间
        String ggSumTime = sumTime.get().toString();
        irrigationSystemDataVo.setGgSumTime(DateUtils.secondsToHourMinuteSecond(ggSumTime));                                 // 总时间
        // 剩余时间
        String ggSurplustTime = BigDecimalUtils.sub(ggSumTime,ggOperationTime).toString();
        irrigationSystemDataVo.setGgSurplustTime(DateUtils.secondsToHourMinuteSecond(ggSurplustTime));                   // 剩余时间
        String ggTimeProgress = "0";
        // Zero-total guard for time progress. For example, 900 of 1800 seconds gives 0.5000, which
        // becomes 50.0.
        if (BigDecimal.ZERO.compareTo(new BigDecimal(ggSumTime)) != 0) {
            ggTimeProgress = BigDecimalUtils.mul(BigDecimalUtils.div(ggOperationTime,ggSumTime,4),"100",1).toString();
        }
        irrigationSystemDataVo.setGgTimeProgress(ggTimeProgress);                    // 时间进度
        String ggAreaSum = areaSum.get().toString();
        irrigationSystemDataVo.setGgAreaSum(ggAreaSum);                              // 总面积
        String ggAreaFinish = areaFinish.get().toString();
        irrigationSystemDataVo.setGgAreaFinish(ggAreaFinish);                        // 已完成面积
        // 剩余面积
        String ggAreaSurplust = BigDecimalUtils.sub(ggAreaSum,ggAreaFinish).toString();
        irrigationSystemDataVo.setGgAreaSurplust(ggAreaSurplust);                    // 剩余面积
        String ggAreaProgress = "0";
        // Zero-area guard for area progress.
        if (BigDecimal.ZERO.compareTo(new BigDecimal(ggAreaSum)) != 0) {
            ggAreaProgress = BigDecimalUtils.mul(BigDecimalUtils.div(ggAreaFinish,ggAreaSum,4),"100",1).toString();
        }
        irrigationSystemDataVo.setGgAreaProgress(ggAreaProgress);                    // 面积进度
        Integer ggCountAll = countAll;
        irrigationSystemDataVo.setGgCountAll(ggCountAll);                            // 总数量

        Integer ggFinishCount = ggCount.get();
        irrigationSystemDataVo.setGgFinishCount(ggFinishCount);                        // 完成数量

        irrigationSystemDataVo.setGgSurplustCount(ggCountAll - ggFinishCount);                    // 剩余数量
    }


    /**
     * Lists the company's equipment, adding today's and this year's dosage, an on/off status and,
     * when present, plan details. The three lookup lists are loaded once and scanned for each
     * device. planIdLimit and sumDosage are queried once for each device that has a plan.
     */
    @Override
    public List<EquipmentVo> underwayPlanId(Integer companyId) {
        List<EquipmentVo> equipmentVos = irrigationMapper.equipmentList(companyId);
        if (equipmentVos.size() > 0) {
            // 滴肥记录
            List<EquipmentVo> list = irrigationMapper.underwayIdToNow(DOSAGE_PER_MINUTE,companyId);
            // 年度滴肥
            List<EquipmentVo> yearList = irrigationMapper.underwayIdToYear(DOSAGE_PER_MINUTE,companyId);
            // 状态集合
            List<EquipmentVo> statList = irrigationMapper.queryMainStatus(companyId);
            equipmentVos.forEach(item ->{
                // 指定设备的滴肥集合
                List<EquipmentVo> collect = list.stream().filter(it -> it.getBindId().equals(item.getId())).collect(Collectors.toList());
                item.setDayDosage(dayDosage(collect));
                // 年度数据
                yearList.forEach(it -> {
                    if (it.getId().equals(item.getId())) {
                        item.setYearDosage(it.getYearDosage());
                    }
                });
                // 状态数据
                statList.forEach(it -> {
                    if (it.getId().equals(item.getId())) {
                        // Any positive status count becomes 1, and anything else becomes 0.
                        item.setStatus(it.getStatus()>0?1:0);
                    }
                });

                // Devices with no matching rows still return "0.00" dosage and status 0, never
                // blank or null.
                if (StringUtil.isBlank(item.getDayDosage())) {
                    item.setDayDosage("0.00");
                }
                if (StringUtil.isBlank(item.getYearDosage())) {
                    item.setYearDosage("0.00");
                }
                if (item.getStatus() == null) {
                    item.setStatus(0);
                }

                // 是否存在指定planId
                EquipmentVo planInfo = irrigationMapper.planIdLimit(item.getId(),companyId);
                if (planInfo != null) {
                    // 累计滴肥
                    Integer sumDosage = irrigationMapper.sumDosage(companyId);
                    item.setSumDosage(String.valueOf(sumDosage));
                    item.setPlanId(planInfo.getPlanId());
                    item.setPlanStart(planInfo.getPlanStart());
                    item.setPlanEnd(planInfo.getPlanEnd());
                }
            });
        }

        return equipmentVos;
    }

    /**
     * Turns a device's run records into dosage by merging overlapping time spans, so shared
     * minutes count once. The merge only joins a record to the current span, so the records must
     * arrive sorted by start time. For example, 08:00–08:10, 08:05–08:20 and 09:00–09:05 merge
     * into 1200 s plus 300 s, which is 1500 s, or 25.00 minutes, and gives "125".
     */
    private String dayDosage(List<EquipmentVo> list) {
        DateTime startDate = null;  // 当前区域时间段 开始时间
        DateTime endDate = null;    // 当前区域时间段结束时间
        Long sumSeconds = 0l;  // 时间秒数总和
        for (EquipmentVo item : list){
            // The first record opens the current span, so there is nothing to compare it with yet.
            if (startDate==null) {
                startDate = DateUtil.parse(item.getStartTime());
                endDate = DateUtil.parse(item.getEndTime());
                continue;
            }
            DateTime nowStart = DateUtil.parse(item.getStartTime());
            DateTime nowEnd = DateUtil.parse(item.getEndTime());
            // The next record joins the span when it starts inside it, including exactly at its
            // end. The end then only ever moves later.
            if (endDate.getTime() >= nowStart.getTime() && nowStart.getTime() >= startDate.getTime()) {
                if (endDate.getTime() < nowEnd.getTime()) {
                    endDate = nowEnd;
                }
                continue;
            }else {
                // A gap closes the current span: its length is banked and the new record opens the
                // next span.
                sumSeconds += DateUtil.between(startDate,endDate, DateUnit.SECOND);
                System.out.println("sumSeconds=======================" + sumSeconds);
                // 没有重叠，开始新的时间段
                endDate = nowEnd;
                startDate = nowStart;
            }
        }
        // Banks the last open span, which the loop never closes itself. An empty list leaves the
        // total at 0, which gives "0".
        if (list.size() > 0 && startDate != null && endDate != null) {
            sumSeconds += DateUtil.between(startDate,endDate, DateUnit.SECOND);
        }
        BigDecimal sum = new BigDecimal(sumSeconds);
        // 秒 -> 分
        BigDecimal value = sum.divide(new BigDecimal(60),2, RoundingMode.DOWN).multiply(new BigDecimal(DOSAGE_PER_MINUTE));
        // 去除末尾的0
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Builds one daily dosage series per device, keyed "sb_1", "sb_2" and so on in the order of
     * ids. Days without records are filled with zero entries. When rangTime is not blank, it must
     * hold two dates separated by a comma.
     */
    @Override
    public JSONObject dosageStatVo(String ids,String rangTime,Integer companyId) {
        String startTime = null;
        String endTime = null;
        if (StringUtil.isNotBlank(rangTime)) {
            String[] split = rangTime.split(",");
            startTime = split[0];
            endTime = split[1];
        }

        // split drops trailing empty strings, so the list is empty only when ids is made only of
        // commas. An empty ids string gives one blank id.
        List<String> idList = Arrays.asList((ids.split(",")));
        JSONObject json = new JSONObject();
        if (idList.size() == 0) {
            return json;
        }
        List<DosageDateVo> dosageDateVos  = irrigationMapper.dosageStatVo(idList,startTime,endTime,DOSAGE_PER_MINUTE,companyId);

        List<DosageDateVo> nameList = irrigationMapper.mainNameList(idList,companyId);

        DateTime start = DateUtil.parse(startTime);
        DateTime end = DateUtil.parse(endTime);
        // Whole days between the two dates. Ends three days after the start give three generated
        // dates, beginning at start. The end day itself gets no entry, and a blank range none.
        long between = start == null || end == null ? 0 : DateUtil.between(start, end, DateUnit.DAY);

        idList.forEach(item ->{
            // An id with no name row gets no key in the result.
            List<DosageDateVo> name = nameList.stream().filter(it -> item.equals(it.getBindId())).collect(Collectors.toList());
            if (name.size() > 0) {
                List<DosageDateVo> collect = dosageDateVos.stream().filter(it -> it.getBindId().equals(item)).collect(Collectors.toList());
                collect.forEach(it -> it.setBindName(name.get(0).getBindName()));
                // 组装空的 日期集合
                List<DosageDateVo> date = createDate(start,between,item,name.get(0).getBindName());
                // The key uses the id's first position. For ids "7,9" the keys are sb_1 and sb_2.
                // A repeated id gets the same key and overwrites the earlier series.
                String key = "sb_" + (idList.indexOf(item) + 1);
                if (collect.size() == 0) {
                    json.put(key,date);
                }else {
                    // Generated dates are matched against record start times as plain strings, so
                    // the mapper's startTime must use the same yyyy-MM-dd form that toDateStr
                    // produces. Sorting by that string is then chronological.
                    List<String> dateList = collect.stream().map(it -> it.getStartTime()).collect(Collectors.toList());
                    List<DosageDateVo> missingDates = date.stream().filter(it -> !dateList.contains(it.getStartTime())).collect(Collectors.toList());
                    collect.addAll(missingDates);
                    json.put(key,  collect.stream().sorted(Comparator.comparing(DosageDateVo::getStartTime)).collect(Collectors.toList()));
                }
            }
        });
        return json;
    }

    /**
     * Generates between consecutive days from start, each with value "0.00" and the device id and
     * name. A between of zero gives an empty list, and start is then never used.
     */
    private List<DosageDateVo> createDate(DateTime start,Long between,String id,String name) {
        List<DosageDateVo> newList = new ArrayList<>();
        for (int i = 0; i< between; i++) {
            DosageDateVo dosageDateVo = new DosageDateVo();
            DateTime nowDate = DateUtil.offsetDay(start, i);
            String dateStr = nowDate.toDateStr();
            dosageDateVo.setStartTime(dateStr);
            dosageDateVo.setVal("0.00");
            dosageDateVo.setBindId(id);
            dosageDateVo.setBindName(name);
            newList.add(dosageDateVo);
        }
        return newList;
    }

    /**
     * Passes the type and company filter straight to the mapper.
     */
    @Override
    public List<String> queryDateByType(Integer type,Integer companyId) {
        return irrigationMapper.queryDateByType(type,companyId);
    }

    @Override
    public List<ImageDataVo> imgListByTypeAndDate(Integer type, String date,Integer companyId) {
        return irrigationMapper.imgListByTypeAndDate(type,date,companyId);
    }

    /**
     * Monitoring rows come directly from the mapper for the given id.
     */
    @Override
    public List<IrrigationWarnVo> irrigationMonitoring(Long id) {
        return irrigationMapper.irrigationMonitoring(id);
    }

    /**
     * The control list and unit count are loaded only when the main device exists. Otherwise null
     * is returned as is.
     */
    @Override
    public EquipmentVo mainEquipment(String id) {
        EquipmentVo equipmentVo = irrigationMapper.mainEquipment(id);
        if (equipmentVo != null) {
            List<CtlVo> list = irrigationMapper.mainEquipmentList(id);
            equipmentVo.setList(list);
            equipmentVo.setUnitCount(irrigationMapper.unitCount(id));
        }

        return equipmentVo;
    }

    /**
     * Returns the mapper's result for the insert unchanged.
     */
    @Override
    public Integer addPlan(String id,Integer status) {
        return irrigationMapper.addPlan(id,status);
    }

    @Override
    public FieldVo selectById(String fieldId) {
        // The incoming field id is first run through ParamAESUtil.dealStr with mode 2, and the
        // result is the key used for the lookup.
        String id = ParamAESUtil.dealStr(fieldId,2);

        return irrigationMapper.selectById(id);
    }

    /**
     * Splits the company's water points by type: 1 goes to pumps and 2 goes to ponds. Rows of any
     * other type are left out of both lists.
     */
    @Override
    public PondVO pondList( Integer companyId) {
        List<PondDTO> list = irrigationMapper.selectPondByCompanyId(companyId);
        List<PondDTO> pumpList = new ArrayList<>();
        List<PondDTO> pondList = new ArrayList<>();
        for (PondDTO pondDTO : list) {
            // The coordinate pair is stored in longitude, latitude order.
            String[] data = {pondDTO.getLng(),pondDTO.getLat()};
            pondDTO.setData(data);
            if(1 == pondDTO.getType()){
                pumpList.add(pondDTO);
            }
            if(2 == pondDTO.getType()){
                pondList.add(pondDTO);
            }
        }
        PondVO pondVO = new PondVO();
        pondVO.setPumpList(pumpList);
        pondVO.setPondList(pondList);
        return pondVO;
    }

    @Override
    public List<WaterValveVO> getWaterValves(Integer companyId, String bindId) {
        return irrigationMapper.getWaterValves(companyId, bindId);
    }

    /**
     * Every field of the company is returned, whether or not it has valves or levels. Fields
     * without matches keep whatever the field query set.
     */
    @Override
    public List<UnitVo> fieldAndWaterValveList(String id, Integer companyId) {
        // 为每个区域填充阀门与水位数据
        List<UnitVo> list = irrigationMapper.fieldList(companyId);
        List<UnitVo> waterValveList = irrigationMapper.waterValveList(id, companyId);
        List<WaterLevelVo> waterLevelList = irrigationMapper.waterLevelList(id, companyId);
        for (UnitVo unitVo : list){
            List<UnitVo> waterValves = waterValveList.stream().filter(wv -> unitVo.getId().equals(wv.getId())).collect(Collectors.toList());
            if(CollUtil.isNotEmpty(waterValves)){
                // Only the first matching valve row's list is used. All matching water-level rows
                // are attached.
                unitVo.setList(waterValves.get(0).getList());
            }
            List<WaterLevelVo> waterLevels = waterLevelList.stream().filter(wl -> unitVo.getId().equals(wl.getFieldId())).collect(Collectors.toList());
            if(CollUtil.isNotEmpty(waterLevels)){
                unitVo.setWaterLevelList(waterLevels);
            }
        }
        return list;
    }

    @Override
    public List<WaterValveVO> getWaterValveList(Integer companyId) {
        return irrigationMapper.getWaterValveList(companyId);
    }

    @Override
    public List<WaterValveVO> getWaterDevices(Integer companyId, String deviceCode) {
        return irrigationMapper.getWaterDevices(companyId, deviceCode);
    }

    /**
     * Asks the device for a reading over MQTT (argument 2), then reads back the newest flowmeter
     * log row for that code by creation time. The query runs right after the send, without
     * waiting, so it returns the newest row stored at that moment.
     */
    @Override
    public String getFlowmeterValue(String code) {
        mqttClientService.mqttSendFlowmeter(code,2);
        QueryWrapper<FlowmeterLogEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(FlowmeterLogEntity::getCtlCode, code).orderByDesc(FlowmeterLogEntity::getCreateTime);
        List<FlowmeterLogEntity> flowmeterLogEntities = flowmeterLogMapper.selectList(queryWrapper);
        // "0" is returned when no log row exists for the code.
        String flowmeterValue ="0";
        if(CollUtil.isNotEmpty(flowmeterLogEntities)){
            flowmeterValue = flowmeterLogEntities.get(0).getCtlVolume();
        }
        return flowmeterValue;
    }

}
