/*
 * Declares irrigation operations: plans and formulas, per-plan units and statistics, dosage
 * statistics, dated images, device monitoring, and lookups of ponds, valves and flowmeters. Most
 * queries are scoped by an Integer companyId.
 */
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

    List<IrrigateFormulaVo> irrigateFormulaList(String periodName,Integer companyId);

    /**
     * Takes the same planId, id and companyId as unitVoStatByPlanId; this one returns the units,
     * and that one returns aggregate data.
     */
    List<UnitVo> unitVoListByPlanId(String planId, String id,Integer companyId);

    IrrigationSystemDataVo unitVoStatByPlanId(String planId, String id,Integer companyId);

    List<EquipmentVo> underwayPlanId(Integer companyId);

    /**
     * ids and rangTime each arrive as a single String, and the result is an untyped fastjson
     * JSONObject, so callers read its fields by key.
     */
    JSONObject dosageStatVo(String ids, String rangTime, Integer companyId);

    List<String> queryDateByType(Integer type, Integer companyId);

    /**
     * Takes the same type and companyId as queryDateByType, plus a date String.
     */
    List<ImageDataVo> imgListByTypeAndDate(Integer type, String date, Integer companyId);

    /**
     * The only method that takes a Long: the main device id.
     */
    List<IrrigationWarnVo> irrigationMonitoring(Long id);


    EquipmentVo mainEquipment(String id);

    Integer addPlan(String id, Integer status);

    FieldVo selectById(String fieldId);

    PondVO pondList(Integer companyId);

    /**
     * Three valve queries differ by filter: this one by bindId, getWaterValveList by companyId
     * alone, and getWaterDevices by deviceCode.
     */
    List<WaterValveVO> getWaterValves(Integer companyId, String bindId);

    List<UnitVo> fieldAndWaterValveList(String id, Integer companyId);

    List<WaterValveVO> getWaterValveList(Integer companyId);

    /**
     * Keyed by device code; the value comes back as a String.
     */
    String getFlowmeterValue(String code);

    List<WaterValveVO> getWaterDevices(Integer companyId, String deviceCode);
}
