package com.dranovia.service;

import com.dranovia.bean.vo.AreaTotalVo;
import com.dranovia.bean.vo.FieldReportChartVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.TransplantChartVo;
import com.dranovia.bean.vo.WorkChartVo;
import com.dranovia.bean.vo.WorkTimeHistoryVo;

import java.util.List;

public interface AgriculturalMachineryService {


    WorkChartVo queryWorkProgress(Integer companyId);

    /**
     * Filters by company and field id; the time range is passed through as strings.
     */
    TransplantChartVo queryTransplantHistory(Integer companyId, String fieldId, String beginTime, String endTime);

    /**
     * 移栽历史（圆环图、饼图）
     *
     * @param companyId 公司id
     * @param fieldId   地块ID
     */
    TransplantChartVo queryTransplantByNow(Integer companyId, String fieldId);

    /**
     * 工时曲线（折线图）
     */
    List<WorkTimeHistoryVo> queryWorkTimeList(Integer companyId, String fieldId);

    /**
     * fieldId is a String, as in queryTransplantByNow.
     */
    FieldReportChartVo queryFieldReport(Integer companyId, String fieldId);

    /**
     * 园区面积累积
     */
    AreaTotalVo queryAreaInfo(Integer companyId, Integer year);

    /**
     * 农事加工（当前）
     */
    List<FieldVo> queryFiledWorkByNow(Integer companyId);


}
