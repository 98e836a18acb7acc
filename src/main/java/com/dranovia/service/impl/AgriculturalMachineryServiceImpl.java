/*
 * Assembles dashboard data about field work for one company: a work-progress series, per-field
 * area overviews, averaged work metrics, fertility figures, machine lists, per-date work history,
 * report pie data and yearly area totals. Data comes from the two mappers (field, geometry and
 * track-history queries) and from the live track feed of TransplanterService, and is copied into
 * new view objects on each call. The history view uses setWorkDetailChartVo for averages and
 * getTimeDifferenceDuration for elapsed time. Both live-track methods read only the first record
 * of the feed and test its position against field geometry through the mapper.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.google.common.collect.Lists;
import com.dranovia.bean.entity.FieldUserCompanyEntity;
import com.dranovia.bean.entity.FieldWorkEntity;
import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.vo.AreaTotalVo;
import com.dranovia.bean.vo.FieldReportChartVo;
import com.dranovia.bean.vo.FieldReportValueVo;
import com.dranovia.bean.vo.FieldReportVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.FieldWorkInfoVo;
import com.dranovia.bean.vo.FieldWorkProgressVo;
import com.dranovia.bean.vo.MachineryVo;
import com.dranovia.bean.vo.SoilFertilityVo;
import com.dranovia.bean.vo.TrackFertilizationVo;
import com.dranovia.bean.vo.TrackInfoVo;
import com.dranovia.bean.vo.TransplantChartVo;
import com.dranovia.bean.vo.WorkChartVo;
import com.dranovia.bean.vo.WorkDetailChartVo;
import com.dranovia.bean.vo.WorkOverviewVo;
import com.dranovia.bean.vo.WorkTimeDetailVo;
import com.dranovia.bean.vo.WorkTimeHistoryVo;
import com.dranovia.mapper.AgriculturalMachineryMapper;
import com.dranovia.mapper.FieldWorkMapper;
import com.dranovia.service.AgriculturalMachineryService;
import com.dranovia.service.ScheduledService;
import com.dranovia.service.TransplanterService;
import com.dranovia.util.BigDecimalUtils;
import com.dranovia.util.DataException;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AgriculturalMachineryServiceImpl implements AgriculturalMachineryService {

    private static final Logger log = LoggerFactory.getLogger(AgriculturalMachineryServiceImpl.class);
    /**
     * Supplies field, geometry, report, track-history and user/company lookups that most methods
     * here rely on.
     */
    private final AgriculturalMachineryMapper agriculturalMachineryMapper;

    /**
     * Source of the live track records read by queryTransplantByNow and queryFiledWorkByNow.
     */
    private final TransplanterService transplanterService;

    private final ScheduledService scheduledService;

    /**
     * Supplies field-work records, both through custom queries and through generic selectList
     * calls built with QueryWrapper.
     */
    private final FieldWorkMapper fieldWorkMapper;

    @Override
    public WorkChartVo queryWorkProgress(Integer companyId) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        WorkChartVo chartVo = new WorkChartVo();
        List<String> xData = Lists.newArrayList();
        List<BigDecimal> yData = Lists.newArrayList();
        List<FieldWorkProgressVo> fieldList = fieldWorkMapper.queryWorkProgress(companyId);
        if (StringUtil.isNotEmpty(fieldList)) {
            // Each entry becomes yyyy-MM-dd text, so two records on the same day produce two
            // identical x labels rather than being merged.
            xData = fieldList.stream().map(t -> dateFormat.format(t.getWorkDate())).collect(Collectors.toList());
            yData = fieldList.stream().map(FieldWorkProgressVo::getArea).collect(Collectors.toList());
        }
        chartVo.setXData(xData);
        chartVo.setYData(yData);
        return chartVo;
    }

    /**
     * 查询插秧机历史轨迹信息
     */
    @Override
    public TransplantChartVo queryTransplantHistory(Integer companyId, String fieldId, String beginTime, String endTime) {
        try {
            // Inputs are expected at minute precision; appending :00 and :59 makes the window
            // cover the whole end minute, so HH:mm to HH:mm becomes HH:mm:00 to HH:mm:59.
            beginTime = beginTime + ":00";
            endTime = endTime + ":59";
            TransplantChartVo chartVo = new TransplantChartVo();
            WorkOverviewVo workOverviewVo = new WorkOverviewVo();
            WorkDetailChartVo workDetailChartVo = new WorkDetailChartVo();
            List<SoilFertilityVo> soil = Lists.newArrayList();
            List<MachineryVo> machineryList = Lists.newArrayList();
            //先查询该田块的历史作业时间
            FieldVo fieldVo = agriculturalMachineryMapper.queryField(fieldId);
            List<FieldWorkEntity> fieldWorkEntityList = fieldWorkMapper.queryListByFieldIdAndTime(companyId, fieldId, beginTime, endTime);
            // Without both the field and at least one work record in the window, every part of the
            // result stays empty or new and default.
            if (StringUtil.isNotNull(fieldVo) && StringUtil.isNotEmpty(fieldWorkEntityList)) {
                //作业面积、重复面积、漏作业面积、有效面积
                BigDecimal workArea = fieldWorkMapper.queryWorkAreaByFieldId(companyId, fieldId, beginTime, endTime);
                workOverviewVo.setFieldArea(fieldVo.getArea());
                workOverviewVo.setAccumulatedArea(workArea);
                // Worked example: field area 10 and worked area 12 give repetitive 2, effective 10
                // and omitted 0, while worked area 7 gives repetitive 0, effective 7 and omitted
                // 3.
                BigDecimal repetitiveArea = workArea.subtract(fieldVo.getArea());
                if (repetitiveArea.compareTo(BigDecimal.ZERO) > 0) {
                    workOverviewVo.setRepetitiveArea(repetitiveArea);
                } else {
                    workOverviewVo.setRepetitiveArea(BigDecimal.ZERO);
                }
                // Effective area is capped at the field area, and omitted area is what is left of
                // the field, so effective plus omitted always equals the field area.
                if (workArea.compareTo(fieldVo.getArea()) > 0) {
                    workOverviewVo.setEffectiveArea(fieldVo.getArea());
                    workOverviewVo.setOmittedArea(BigDecimal.ZERO);
                } else {
                    workOverviewVo.setEffectiveArea(workArea);
                    workOverviewVo.setOmittedArea(fieldVo.getArea().subtract(workArea));
                }
                //工作详情图标数据
                List<WorkDetailChartVo> workDetailCharts = agriculturalMachineryMapper.queryWorkDetails(companyId, fieldVo.getGeometry(), beginTime, endTime);
                workDetailChartVo = setWorkDetailChartVo(workDetailCharts);
                //作业时间(分钟数)
                if (StringUtil.isNotNull(workDetailChartVo)) {
                    // This replaces the averaged durationRt with the elapsed time of the first
                    // work record only; if either of its times is missing, the average is kept.
                    Duration duration = getTimeDifferenceDuration(fieldWorkEntityList.get(0));
                    if (duration != null) {
                        // toMinutes drops partial minutes, so 90 seconds becomes 1 and 59 seconds
                        // becomes 0.
                        long minutes = duration.toMinutes();
                        workDetailChartVo.setDurationRt(BigDecimal.valueOf(minutes));
                    }
                }
                List<TrackInfoHistoryEntity> historyEntityList = agriculturalMachineryMapper.queryByGeometry(companyId, fieldVo.getGeometry(), beginTime, endTime);
                if (StringUtil.isNotEmpty(historyEntityList)) {
                    for (TrackInfoHistoryEntity entity : historyEntityList) {
                        //土壤肥力
                        SoilFertilityVo fertilityVo = JsonUtil.getJsonToBean(entity, SoilFertilityVo.class);
                        //施肥量
                        BigDecimal D1104 = entity.getD1104() == null ? BigDecimal.ZERO : entity.getD1104();
                        // Worked example: a D1104 of 150 gives 0.02 × 150 = 3.00, sent as "3"; a
                        // null D1104 is treated as 0 and gives "0".
                        BigDecimal fertility = new BigDecimal("0.02").multiply(D1104).setScale(2, BigDecimal.ROUND_HALF_UP);
                        fertilityVo.setFertility(fertility.stripTrailingZeros().toPlainString());//施肥量
                        //土壤含量,设置肥料养分含量 20
                        BigDecimal fertilityQuantity = new BigDecimal("20").subtract(new BigDecimal("0.02").multiply(D1104)).setScale(2, BigDecimal.ROUND_HALF_UP);
                        fertilityVo.setFertilityQuantity(fertilityQuantity.stripTrailingZeros().toPlainString());
                        soil.add(fertilityVo);
                    }
                }
                //插秧机
                List<TrackInfoHistoryEntity> transplantAll = agriculturalMachineryMapper.queryTransplantAll(companyId, beginTime, endTime);
                if (StringUtil.isNotEmpty(transplantAll)) {
                    machineryList = JsonUtil.getJsonToList(transplantAll, MachineryVo.class);
                }
            }
            chartVo.setWorkDetailChartVo(workDetailChartVo);
            chartVo.setWorkOverviewVo(workOverviewVo);
            chartVo.setSoil(soil);
            chartVo.setMachinery(machineryList);
            return chartVo;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("智慧农机-数据大屏接口查询失败！失败原因：" + e.getMessage());
            throw new DataException("智慧农机-数据大屏接口查询失败！");
        }
    }

    /**
     * Averages each of the seven metrics separately, counting only non-null values greater than
     * zero, so zero readings do not pull the average down. Worked example: speeds 2, 0, null and 4
     * give a sum of 6 over a count of 2, divided with BigDecimalUtils.div at scale 2 to give 3. A
     * metric with no positive values, including an empty input list, comes back as 0 rather than
     * null.
     */
    private WorkDetailChartVo setWorkDetailChartVo(List<WorkDetailChartVo> workDetailCharts) {
        WorkDetailChartVo workDetailChartVo = new WorkDetailChartVo();
        Integer d1101Count = 0;
        Integer d1102Count = 0;
        Integer d1103Count = 0;
        Integer d1104Count = 0;
        Integer speedCount = 0;
        Integer mileageRtCount = 0;
        Integer durationRtCount = 0;

        BigDecimal d1101 = new BigDecimal("0");
        BigDecimal d1102 = new BigDecimal("0");
        BigDecimal d1103 = new BigDecimal("0");
        BigDecimal d1104 = new BigDecimal("0");
        BigDecimal speed = new BigDecimal("0");
        BigDecimal mileageRt = new BigDecimal("0");
        BigDecimal durationRt = new BigDecimal("0");
        // The seven blocks below follow the same pattern, and each counter moves only with its own
        // sum, so each metric can have a different divisor.
        for (WorkDetailChartVo workDetailChart : workDetailCharts) {
            if (workDetailChart.getD1101() != null && workDetailChart.getD1101().compareTo(new BigDecimal("0")) > 0) {
                d1101 = d1101.add(workDetailChart.getD1101());
                d1101Count++;
            }

            if (workDetailChart.getD1102() != null && workDetailChart.getD1102().compareTo(new BigDecimal("0")) > 0) {
                d1102 = d1102.add(workDetailChart.getD1102());
                d1102Count++;
            }

            if (workDetailChart.getD1103() != null && workDetailChart.getD1103().compareTo(new BigDecimal("0")) > 0) {
                d1103 = d1103.add(workDetailChart.getD1103());
                d1103Count++;
            }

            if (workDetailChart.getD1104() != null && workDetailChart.getD1104().compareTo(new BigDecimal("0")) > 0) {
                d1104 = d1104.add(workDetailChart.getD1104());
                d1104Count++;
            }

            if (workDetailChart.getSpeed() != null && workDetailChart.getSpeed().compareTo(new BigDecimal("0")) > 0) {
                speed = speed.add(workDetailChart.getSpeed());
                speedCount++;
            }

            if (workDetailChart.getMileageRt() != null && workDetailChart.getMileageRt().compareTo(new BigDecimal("0")) > 0) {
                mileageRt = mileageRt.add(workDetailChart.getMileageRt());
                mileageRtCount++;
            }

            if (workDetailChart.getDurationRt() != null && workDetailChart.getDurationRt().compareTo(new BigDecimal("0")) > 0) {
                durationRt = durationRt.add(workDetailChart.getDurationRt());
                durationRtCount++;
            }
        }
        BigDecimal zero = new BigDecimal("0");
        // The > 0 and == 0 checks are mutually exclusive, so exactly one setter runs for each
        // metric.
        if (d1101Count > 0) {
            workDetailChartVo.setD1101(new BigDecimal(BigDecimalUtils.div(d1101.toString(), String.valueOf(d1101Count), 2)));
        }
        if (d1101Count == 0) {
            workDetailChartVo.setD1101(zero);
        }
        if (d1102Count > 0) {
            workDetailChartVo.setD1102(new BigDecimal(BigDecimalUtils.div(d1102.toString(), String.valueOf(d1102Count), 2)));
        }
        if (d1102Count == 0) {
            workDetailChartVo.setD1102(zero);
        }
        if (d1103Count > 0) {
            workDetailChartVo.setD1103(new BigDecimal(BigDecimalUtils.div(d1103.toString(), String.valueOf(d1103Count), 2)));
        }
        if (d1103Count == 0) {
            workDetailChartVo.setD1103(zero);
        }
        if (d1104Count > 0) {
            workDetailChartVo.setD1104(new BigDecimal(BigDecimalUtils.div(d1104.toString(), String.valueOf(d1104Count), 2)));
        }
        if (d1104Count == 0) {
            workDetailChartVo.setD1104(zero);
        }

        if (speedCount > 0) {
            workDetailChartVo.setSpeed(new BigDecimal(BigDecimalUtils.div(speed.toString(), String.valueOf(speedCount), 2)));
        }
        if (speedCount == 0) {
            workDetailChartVo.setSpeed(zero);
        }
        if (mileageRtCount > 0) {
            workDetailChartVo.setMileageRt(new BigDecimal(BigDecimalUtils.div(mileageRt.toString(), String.valueOf(mileageRtCount), 2)));
        }
        if (mileageRtCount == 0) {
            workDetailChartVo.setMileageRt(zero);
        }
        if (durationRtCount > 0) {
            workDetailChartVo.setDurationRt(new BigDecimal(BigDecimalUtils.div(durationRt.toString(), String.valueOf(durationRtCount), 2)));
        }
        if (durationRtCount == 0) {
            workDetailChartVo.setDurationRt(zero);
        }
        return workDetailChartVo;
    }

    /**
     * 查询插秧机轨迹信息
     */
    @Override
    public TransplantChartVo queryTransplantByNow(Integer companyId, String fieldId) {
        try {
            TransplantChartVo chartVo = new TransplantChartVo();
            WorkDetailChartVo detailVo = new WorkDetailChartVo();
            WorkOverviewVo workOverviewVo = new WorkOverviewVo();
            List<SoilFertilityVo> soil = Lists.newArrayList();
            List<MachineryVo> machineryList = Lists.newArrayList();
            //实时查询
            List<TrackInfoVo> infoList = transplanterService.queryTrackDetail();
            FieldVo fieldVo = agriculturalMachineryMapper.queryField(fieldId);
            if (StringUtil.isNotEmpty(infoList)) {
                workOverviewVo.setFieldArea(fieldVo.getArea());
                //只取一条数据就够了
                TrackInfoVo trackInfoVo = infoList.get(0);
                //判断是否在作业范围内
                String point = "{\"type\":\"Point\",\"coordinates\":[" + trackInfoVo.getLon() + "," + trackInfoVo.getLat() + "]}";
                String geometry = fieldVo.getGeometry();
                String flag = agriculturalMachineryMapper.queryPoint(point, geometry);
                // Only the exact string "t" from the mapper counts as inside the field; any other
                // value, or null, skips the detail and fertility section.
                if (StringUtil.isNotEmpty(flag) && "t".equals(flag)) {
                    TrackFertilizationVo details = trackInfoVo.getDetails();
                    if (details != null) {
                        detailVo.setD1101(details.getD1101());
                        detailVo.setD1102(details.getD1102());
                        detailVo.setD1104(details.getD1104());
                        detailVo.setD1103(details.getD1103());
                    }
                    detailVo.setSpeed(trackInfoVo.getSpeed());
                    // intValue drops the fraction, so a mileage of 3.9 is reported as 3.
                    detailVo.setMileageRt(new BigDecimal(trackInfoVo.getMileage_rt().intValue()));//统计公里
                    BigDecimal timeValue = new BigDecimal(trackInfoVo.getDuration_rt() == null ? 0 : trackInfoVo.getDuration_rt().intValue());
                    // Minutes to two places, so 150 seconds gives 2.50.
                    detailVo.setDurationRt(timeValue.divide(new BigDecimal(60), 2, RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP)); //分钟

                    //土壤肥力
                    SoilFertilityVo fertilityVo = JsonUtil.getJsonToBean(trackInfoVo, SoilFertilityVo.class);
                    //施肥量
                    BigDecimal D1104 = details == null || details.getD1104() == null ? BigDecimal.ZERO : details.getD1104();
                    BigDecimal fertility = new BigDecimal("0.02").multiply(D1104).setScale(2, BigDecimal.ROUND_HALF_UP);
                    fertilityVo.setFertility(fertility.stripTrailingZeros().toPlainString());//施肥量
                    //土壤含量,设置肥料养分含量 20
                    BigDecimal fertilityQuantity = new BigDecimal("20").subtract(new BigDecimal("0.02").multiply(D1104)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    fertilityVo.setFertilityQuantity(fertilityQuantity.stripTrailingZeros().toPlainString());
                    soil.add(fertilityVo);
                }
                // The machine list is built from every feed record whether or not the position
                // check passed.
                machineryList = JsonUtil.getJsonToList(infoList, MachineryVo.class);
            }
            chartVo.setWorkOverviewVo(workOverviewVo);
            chartVo.setWorkDetailChartVo(detailVo);
            chartVo.setSoil(soil);
            chartVo.setMachinery(machineryList);
            return chartVo;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取轨迹列表接口调用失败！失败原因：" + e.getMessage());
            throw new DataException("获取轨迹列表接口调用失败！");

        }
    }

    /**
     * 按作业日期分组查询田块的历史作业时间
     */
    @Override
    public List<WorkTimeHistoryVo> queryWorkTimeList(Integer companyId, String fieldId) {
        //历史作业时间
        List<WorkTimeHistoryVo> workList = Lists.newArrayList();
        QueryWrapper<FieldWorkEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(FieldWorkEntity::getFieldId, fieldId);
        queryWrapper.lambda().eq(FieldWorkEntity::getCompanyId, companyId);
        // Because records are sorted by area, descending, the day groups appear in order of each
        // day's largest record, not by date. Records within a group keep that area order.
        queryWrapper.lambda().orderByDesc(FieldWorkEntity::getArea);
        List<FieldWorkEntity> fieldWorkEntityList = fieldWorkMapper.selectList(queryWrapper);
        if (StringUtil.isNotEmpty(fieldWorkEntityList)) {
            List<String> dataList = Lists.newArrayList();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // distinct keeps first-seen order, so if areas 9, 5 and 3 fall on days B, A and B, the
            // groups come out as B then A.
            dataList = fieldWorkEntityList.stream().map((t) -> sdf.format(t.getBeginTime())).distinct().collect(Collectors.toList());
            for (String str : dataList) {
                WorkTimeHistoryVo historyVo = new WorkTimeHistoryVo();
                historyVo.setWorkDate(str);
                // The list is re-scanned once per distinct day, so the cost grows with days ×
                // records.
                List<FieldWorkEntity> filterList = fieldWorkEntityList.stream().filter((t) -> str.equals((sdf.format(t.getBeginTime())))).collect(Collectors.toList());
                List<WorkTimeDetailVo> detailVos = JsonUtil.getJsonToList(filterList, WorkTimeDetailVo.class);
                historyVo.setDetailVos(detailVos);
                workList.add(historyVo);
            }
        }
        return workList;
    }

    @Override
    public FieldReportChartVo queryFieldReport(Integer companyId, String fieldId) {
        FieldReportChartVo chartVo = new FieldReportChartVo();
        FieldReportVo reportVo = agriculturalMachineryMapper.queryFieldReport(companyId, fieldId);
        if (StringUtil.isNotNull(reportVo)) {
            // For example "{a,b}" becomes ["a","b"]; the pieces are not trimmed, so spaces after
            // commas stay in the names.
            String[] pieStr = reportVo.getPieChartLabels().replace("{", "").replace("}", "").split(",");
            chartVo.setNameList(Arrays.asList(pieStr));
            String[] percentStr = reportVo.getPieChartPercents().replace("{", "").replace("}", "").split(",");
            List<FieldReportValueVo> values = Lists.newArrayList();
            if (percentStr.length > 0) {
                // The loop is driven by the percent count and indexes the label array with the
                // same i, so the labels are expected to be at least as many as the percents.
                for (int i = 0; i < percentStr.length; i++) {
                    FieldReportValueVo report = new FieldReportValueVo();
                    report.setName(pieStr[i]);
                    report.setValue(percentStr[i]);
                    values.add(report);
                }
            }
            chartVo.setValues(values);
            chartVo.setReportImgUrl(reportVo.getReportImgUrl()); //设置图片
            chartVo.setTotalArea(reportVo.getTotalArea()); //总面积
        }
        return chartVo;
    }

    @Override
    public AreaTotalVo queryAreaInfo(Integer companyId, Integer year) {
        AreaTotalVo areaTotalVo = new AreaTotalVo();
        BigDecimal totalArea = new BigDecimal(199);
        areaTotalVo.setTotalArea(totalArea);
        BigDecimal alreadyArea = BigDecimal.ZERO;

        //以下查询是针对已作业面积的逻辑
        QueryWrapper<FieldWorkEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(FieldWorkEntity::getCompanyId, companyId);
        if (year == null) {
            year = LocalDateTime.now().getYear();
        }
        LocalDateTime start = LocalDateTime.of(year, 1, 1, 0, 0);
        // between is inclusive at both ends, so the window runs from Jan 1 00:00 to Dec 31
        // 23:59:59, and anything in the final second's fraction falls outside it.
        LocalDateTime end = LocalDateTime.of(year, 12, 31, 23, 59, 59);
        queryWrapper.lambda().between(FieldWorkEntity::getBeginTime, start, end);
        queryWrapper.lambda().orderByDesc(FieldWorkEntity::getArea);
        List<FieldWorkEntity> workEntityList = fieldWorkMapper.selectList(queryWrapper);
        if (StringUtil.isNotEmpty(workEntityList)) {
            //已作业面积
            alreadyArea = workEntityList.stream().map(FieldWorkEntity::getArea).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        Integer userId = null;

        List<FieldUserCompanyEntity> companyList = agriculturalMachineryMapper.queryFieldUserAndCompany(companyId);
        if (StringUtil.isNotEmpty(companyList)) {
            // Only the first user/company row supplies the user; with none, userId stays null and
            // is passed to the field lookup as is.
            FieldUserCompanyEntity companyEntity = companyList.get(0);
            userId = companyEntity.getUserId();
        }
        //根据userid 查询田块
        List<Integer> fieldIds = agriculturalMachineryMapper.queryFiledByUserIdAndCompanyId(userId, companyId);
        log.info("示例农场田块id:" + fieldIds.toString());
        List<FieldVo> fieldListVo = Lists.newArrayList();
        List<FieldWorkInfoVo> fieldList = Lists.newArrayList();
        if (StringUtil.isNotEmpty(fieldIds)) {
            fieldListVo = agriculturalMachineryMapper.queryFieldByIds(fieldIds);
        }
        if (StringUtil.isNotEmpty(fieldListVo)) {
            for (FieldVo fieldVo : fieldListVo) {
                FieldWorkInfoVo workInfoVo = new FieldWorkInfoVo();
                workInfoVo.setFieldId(fieldVo.getFieldId());
                workInfoVo.setArea(fieldVo.getArea());
                workInfoVo.setFieldName(fieldVo.getFieldName());
                // Each field is matched against the full year's list, so a field counts as worked
                // only on records with a matching fieldId in that year.
                List<FieldWorkEntity> filterList = workEntityList.stream().filter((t) -> fieldVo.getFieldId().equals(t.getFieldId())).collect(Collectors.toList());
                if (StringUtil.isNotEmpty(filterList)) {
                    //查询作业面积和田块面积进行比较
                    BigDecimal workArea = filterList.stream().map((t) -> t.getArea()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal fieldArea = fieldVo.getArea();
                    // The ratio is rounded to two places, so 3 / 10 gives 0.30 and status "0". A zero
                    // fieldArea throws ArithmeticException.
                    BigDecimal value = workArea.divide(fieldArea, 2, RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
                    // Because the ratio is rounded first, tiny work counts as nothing: 0.004
                    // worked on a 1-unit field rounds to 0.00 and gives status "1".
                    if (value.compareTo(BigDecimal.ZERO) > 0) {
                        workInfoVo.setStatus("0");
                    } else {
                        workInfoVo.setStatus("1");
                    }

                } else {
                    workInfoVo.setStatus("1");
                }
                fieldList.add(workInfoVo);
            }
        }

        // For company 6628 the total is replaced by the worked area, so the "to do" area is always
        // 0 and already equals total.
        if (companyId == 6628) {
            //该公司以已作业面积作为总面积
            totalArea = alreadyArea;
            areaTotalVo.setTodoArea(BigDecimal.ZERO);
            areaTotalVo.setAlreadyArea(alreadyArea);
        } else if (alreadyArea.compareTo(totalArea) > 0) {
            //已完成各大于种植面积 已完成为 199 未完成为0
            areaTotalVo.setAlreadyArea(totalArea);
            areaTotalVo.setTodoArea(BigDecimal.ZERO);
        } else {
            areaTotalVo.setAlreadyArea(alreadyArea);
            areaTotalVo.setTodoArea(totalArea.subtract(alreadyArea));
        }
        areaTotalVo.setTotalArea(totalArea);
        areaTotalVo.setFieldList(fieldList);
        return areaTotalVo;
    }

    @Override
    public List<FieldVo> queryFiledWorkByNow(Integer companyId) {
        //根据当前选中农机确定当前田块
        List<FieldVo> list = Lists.newArrayList();
        List<TrackInfoVo> infoList = transplanterService.queryTrackDetail();
        if (StringUtil.isNotEmpty(infoList)) {
            //只取一条数据就够了
            TrackInfoVo trackInfoVo = infoList.get(0);
            //判断是否在作业范围内
            String point = "{\"type\":\"Point\",\"coordinates\":[" + trackInfoVo.getLon() + "," + trackInfoVo.getLat() + "]}";
            Integer userId = null;
            List<FieldUserCompanyEntity> companyList = agriculturalMachineryMapper.queryFieldUserAndCompany(companyId);
            if (StringUtil.isNotEmpty(companyList)) {
                FieldUserCompanyEntity companyEntity = companyList.get(0);
                userId = companyEntity.getUserId();
            }
            List<Integer> fieldIds = agriculturalMachineryMapper.queryFiledByUserIdAndCompanyId(userId, companyId);

            // The mapper returns a single field, so even if the point fell on overlapping fields,
            // at most one is added.
            FieldVo fieldVo = agriculturalMachineryMapper.queryFieldByTrackPoint(point, fieldIds);
            if(StringUtil.isNotNull(fieldVo)){
                list.add(fieldVo);
            }
        }
        return list;
    }

    /**
     * 计算作业开始时间与结束时间之差，缺少任一时间时返回null
     */
    public java.time.Duration getTimeDifferenceDuration(FieldWorkEntity entity) {
        // Both times are required; otherwise the caller gets null and keeps its earlier value. An
        // end time earlier than the begin time yields a negative Duration.
        if (entity.getBeginTime() != null && entity.getEndTime() != null) {
            java.time.Instant start = entity.getBeginTime().toInstant();
            java.time.Instant end = entity.getEndTime().toInstant();
            return java.time.Duration.between(start, end);
        }
        return null;
    }

}
