package com.dranovia.service;

import com.dranovia.bean.vo.AreaTotalVo;
import com.dranovia.bean.vo.FieldReportChartVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.TransplantChartVo;
import com.dranovia.bean.vo.WorkChartVo;
import com.dranovia.bean.vo.WorkTimeHistoryVo;

import java.util.List;

public interface AgriculturalMachineryService {


    WorkChartVo queryWorkProgress(Integer fieldId);

    /**
     * Filters by company and device number; the time range is passed through as strings.
     */
    TransplantChartVo queryTransplantHistory(Integer companyId, String deviceNo, String startTime, String endTime);

    /**
     * 移栽历史（圆环图、饼图）
     *
     * @param fieldId 地块ID
     * @param type    类型：1表示挖穴，2表示覆土，3-1表示栽苗（左）
     */
    TransplantChartVo queryTransplantByNow(Integer fieldId, String type);

    /**
     * 工时曲线（折线图）
     */
    List<WorkTimeHistoryVo> queryWorkTimeList(Integer fieldId, String type);

    /**
     * type is a String code, as in queryTransplantByNow, where values such as "3-1" (planting,
     * left) rule out an integer.
     */
    FieldReportChartVo queryFieldReport(Integer fieldId, String type);

    /**
     * 园区面积累积
     */
    AreaTotalVo queryAreaInfo(Integer companyId, Integer year);

    /**
     * 农事加工（当前）
     */
    List<FieldVo> queryFiledWorkByNow(Integer companyId);


}
