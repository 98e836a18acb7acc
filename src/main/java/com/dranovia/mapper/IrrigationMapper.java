/*
 * MyBatis mapper whose SQL lives in the mapping configuration; each method passes its arguments
 * under the names given in @Param. The plan-list methods take an IrrigationCase whole, and list
 * inputs are bound as list. Most queries are scoped by companyId. Several id-based ones, such as
 * mainEquipment, unitCount, psPlanIdLimit and selectById, take no company.
 */
package com.dranovia.mapper;

import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.ca.IrrigationCase;
import com.dranovia.bean.dto.PondDTO;
import com.dranovia.bean.vo.CtlVo;
import com.dranovia.bean.vo.DosageDateVo;
import com.dranovia.bean.vo.EquipmentVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.ImageDataVo;
import com.dranovia.bean.vo.IrrigateFormulaVo;
import com.dranovia.bean.vo.IrrigationVo;
import com.dranovia.bean.vo.IrrigationWarnVo;
import com.dranovia.bean.vo.UnitVo;
import com.dranovia.bean.vo.WaterLevelVo;
import com.dranovia.bean.vo.WaterValveVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 灌溉计划 持久层
 */
public interface IrrigationMapper {

    /**
     * 灌溉列表
     *
     * @param irrigationCase
     * @return
     */
    List<IrrigationVo> planList(IrrigationCase irrigationCase);

    /**
     * 灌溉列表总数
     *
     * @param irrigationCase
     * @return
     */
    Integer planListCount(IrrigationCase irrigationCase);

    /**
     * 手动模式按批次
     * @param planList
     * @return
     */
    List<UnitVo> queryUnitList(@Param("list") List<IrrigationVo> planList);

    /**
     * 灌溉公式列表
     * @param periodName
     * @param companyId
     * @return
     */
    List<IrrigateFormulaVo> irrigateFormulaList(@Param("periodName") String periodName, @Param("companyId") Integer companyId);

    /**
     * 回显授权模式数据
     * @param planId 计划id
     * @param unitId 单元id
     * @return
     */
    List<UnitVo> unitVoListByPlanId(@Param("planId") String planId, @Param("id") String unitId, @Param("companyId") Integer companyId);

    /**
     * Uses the same bound names as unitVoStatByPlanId: planId, the unit id under id, a numeric
     * val, and companyId.
     */
    List<UnitVo> unitVoListByPlanIdStat(@Param("planId") String planId, @Param("id") String unitId, @Param("val") Double val, @Param("companyId") Integer companyId);

    List<UnitVo> unitVoStatByPlanId(@Param("planId") String planId, @Param("id") String unitId, @Param("val") Double val, @Param("companyId") Integer companyId);

    /**
     * 灌溉单元
     *
     * @param unitVoList
     * @return
     */
    List<UnitVo> unitList(@Param("list") List<UnitVo> unitVoList);

    /**
     * 主设备列表
     *
     * @return
     */
    List<EquipmentVo> equipmentList(@Param("companyId") Integer companyId);

    /**
     * 主设备 - 累计灌溉用量及亩数 -- 方案
     *
     * @param val
     * @return
     */
    List<EquipmentVo> underwayIdToNow(@Param("val") Double val, @Param("companyId") Integer companyId);


    /**
     * 主设备 - 累计灌溉用量及亩数 -- 年累计
     *
     * @param val
     * @return
     */
    List<EquipmentVo> underwayIdToYear(@Param("val") Double val, @Param("companyId") Integer companyId);

    List<EquipmentVo> queryMainStatus(@Param("companyId") Integer companyId);

    /**
     * Binds id together with companyId; psPlanIdLimit takes the same id without a company.
     */
    EquipmentVo planIdLimit(@Param("id") String id, @Param("companyId") Integer companyId);

    /**
     * The bindIds list is bound as "list".
     */
    List<DosageDateVo> dosageStatVo(@Param("list") List<String> bindIds, @Param("startTime") String startTime, @Param("endTime") String endTime, @Param("val") Double val, @Param("companyId") Integer companyId);

    /**
     * Takes the same bindIds list, bound as list, as dosageStatVo, but no time range and no val.
     */
    List<DosageDateVo> mainNameList(@Param("list") List<String> bindIds, @Param("companyId") Integer companyId);

    /**
     * 查询图片各种类型
     * @param type
     * @param companyId
     * @return
     */
    List<String> queryDateByType(@Param("type") Integer type, @Param("companyId") Integer companyId);

    /**
     * 追肥追药管理
     * @param type
     * @param date
     * @return
     */
    List<ImageDataVo> imgListByTypeAndDate(@Param("type")Integer type, @Param("date")String date, @Param("companyId") Integer companyId);

    /**
     * The id here is a Long, whereas the other id parameters in this mapper are Strings.
     */
    List<IrrigationWarnVo> irrigationMonitoring(@Param("id")Long id);

    /**
     * 更新整体数值
     * @param id 灌溉批次id
     * @return
     */
    EquipmentVo mainEquipment(@Param("id") String id);

    List<CtlVo> mainEquipmentList(@Param("id") String id);

    Integer unitCount(@Param("id") String id);

    /**
     * Passes both the id and an Integer status under their own names.
     */
    Integer addPlan(@Param("id") String id, @Param("status") Integer status);

    String getExectimeById(@Param("planId") String planId, @Param("companyId") Integer companyId);

    EquipmentVo psPlanIdLimit(@Param("id") String id);

    FieldVo selectById(@Param("id") String id);

    List<PondDTO> selectPondByCompanyId(@Param("companyId") Integer companyId);

    /**
     * bindId is bound next to companyId.
     */
    List<WaterValveVO> getWaterValves(@Param("companyId") Integer companyId, @Param("bindId") String bindId);

    List<UnitVo> fieldList(@Param("companyId") Integer companyId);

    /**
     * Binds a String id with companyId, the same pair as waterLevelList.
     */
    List<UnitVo> waterValveList(@Param("id") String id, @Param("companyId") Integer companyId);

    List<WaterLevelVo> waterLevelList(@Param("id") String id, @Param("companyId") Integer companyId);

    /**
     * An Integer result can be null when the statement yields no value, so callers should not
     * unbox it blindly.
     */
    Integer sumDosage(@Param("companyId") Integer companyId);

    /**
     * The device is bound as entity, so the mapped SQL reaches its properties through the entity
     * prefix; the int is the affected row count.
     */
    int insertWaterLevelDevice(@Param("entity") WaterLevelDeviceBo entity);

    /**
     * deviceId is a primitive long, so null cannot be passed for it; fieldId and companyId are
     * bound alongside.
     */
    int insertHztFieldCtl(@Param("fieldId") String fieldId, @Param("deviceId") long deviceId, @Param("companyId") Integer companyId);

    /**
     * Returns the number of rows the delete affected.
     */
    int deleteIrrigationCtlById(@Param("id") String id);

    /**
     * Binds a WaterLevelDeviceBo under entity, as insertWaterLevelDevice does; the int is the
     * updated row count.
     */
    int updateByDevId(@Param("entity") WaterLevelDeviceBo entity);

    /**
     * Returns the number of rows the delete affected.
     */
    int deleteHztFieldCtlById(@Param("id") String id);

    /**
     * Takes the same companyId and idFour parameters as getDeviceLevelList.
     */
    int getDeviceLevelCount(@Param("companyId") Integer companyId, @Param("idFour") String idFour);

    List<FieldVo> getDeviceLevelList(@Param("companyId") Integer companyId, @Param("idFour") String idFour);

    /**
     * 电磁阀搜索
     * @param companyId
     */
    List<WaterValveVO> getWaterValveList(@Param("companyId") Integer companyId);

    /**
     * 电磁阀搜索
     * @param companyId
     * @param deviceCode
     */
    List<WaterValveVO> getWaterDevices(@Param("companyId") Integer companyId, @Param("deviceCode") String deviceCode);
}
