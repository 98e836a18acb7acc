package com.dranovia.service;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.bean.ca.IrrigationCase;
import com.dranovia.bean.vo.EquipmentVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.ImageDataVo;
import com.dranovia.bean.vo.IrrigateFormulaVo;
import com.dranovia.bean.vo.IrrigationSystemDataVo;
import com.dranovia.bean.vo.IrrigationVo;
import com.dranovia.bean.vo.IrrigationWarnVo;
import com.dranovia.bean.vo.PondVO;
import com.dranovia.bean.vo.UnitVo;
import com.dranovia.bean.vo.WaterValveVO;

import java.util.List;

/**
 * fieldId and planId are Strings, while companyId is an Integer in most methods.
 */
public interface IrrigationService {


    List<IrrigationVo> planList(IrrigationCase irrigationCase);

    List<IrrigateFormulaVo> irrigateFormulaList(String fieldId,Integer type);

    List<UnitVo> unitVoListByPlanId(String planId, String name,Integer type);

    IrrigationSystemDataVo unitVoStatByPlanId(String planId, String name,Integer type);

    List<EquipmentVo> underwayPlanId(Integer companyId);

    JSONObject dosageStatVo(String planId, String name, Integer type);

    List<String> queryDateByType(Integer companyId, Integer type);

    List<ImageDataVo> imgListByTypeAndDate(Integer companyId, String time, Integer type);

    /**
     * The only method that takes companyId as a Long; callers holding an Integer must widen it.
     */
    List<IrrigationWarnVo> irrigationMonitoring(Long companyId);


    EquipmentVo mainEquipment(String fieldId);

    Integer addPlan(String name, Integer id);

    FieldVo selectById(String fieldId);

    PondVO pondList(Integer companyId);

    List<WaterValveVO> getWaterValves(Integer companyId, String id);

    List<UnitVo> fieldAndWaterValveList(String id, Integer type);

    List<WaterValveVO> getWaterValveList(Integer companyId);

    /**
     * Keyed by valve type rather than a device id; the value comes back as a String.
     */
    String getFlowmeterValue(String waterValveType);

    List<WaterValveVO> getWaterDevices(Integer companyId, String id);
}
