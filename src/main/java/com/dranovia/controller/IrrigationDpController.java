/*
 * Exposes the irrigation screens' read endpoints under /dp/irrigation, plus one write endpoint,
 * and each one delegates to IrrigationService and wraps the result in an ActionResult. Most
 * methods pass their request parameters straight through and return ActionResult.success with
 * whatever the service returns, and many forward a required companyId unchanged. Two methods do
 * more. planList builds paging metadata from the same query object the service consumed. addPlan
 * checks its JSON body and turns the service's affected count into a success or failure message.
 */
package com.dranovia.controller;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.MsgCode;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.base.vo.PaginationVO;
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
import com.dranovia.service.IrrigationService;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.StringUtil;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@RequestMapping(value = "/dp/irrigation")
@AllArgsConstructor
public class IrrigationDpController {

    private final IrrigationService irrigationService;

    /**
     * 灌溉管理-查询灌溉计划列表
     */
    @GetMapping("/planList")
    public ActionResult<PageListVO<IrrigationVo>> planList(IrrigationCase irrigationCase) {
        // IrrigationCase is bound from query parameters rather than a request body, and the same
        // object is reused below for the paging metadata.
        List<IrrigationVo> planList = irrigationService.planList(irrigationCase);
        // The query object is converted by JsonUtil into a PaginationVO, so paging values come
        // from the request object rather than from the returned list.
        PaginationVO paginationVo = JsonUtil.getJsonToBean(irrigationCase, PaginationVO.class);
        // getTotal is read only after planList has run, so the reported total is whatever the case
        // object holds after the service call; it is narrowed to int, so a total above
        // Integer.MAX_VALUE would not survive intact.
        paginationVo.setTotal(Long.valueOf(irrigationCase.getTotal()).intValue());
        // ActionResult.page pairs the list with the paging metadata, unlike the other endpoints
        // here, which use success.
        return ActionResult.page(planList,paginationVo);
    }

    /**
     * 灌溉管理-灌溉计划编辑查询灌溉公式
     */
    @GetMapping("/irrigateFormulaList")
    public ActionResult<List<IrrigateFormulaVo>> irrigateFormulaList(@RequestParam(value = "periodName", required = false, defaultValue = "") String periodName, @RequestParam(value = "companyId") Integer companyId) {
        // periodName is optional and defaults to an empty string, so the service receives ""
        // rather than null when the client omits it.
        return ActionResult.success(irrigationService.irrigateFormulaList(periodName,companyId));
    }

    /**
     * 灌溉管理-灌溉计划编辑查询地块列表
     * @param planId 计划id
     * @param id 公式id
     */
    @GetMapping("/unitVoListByPlanId")
    public ActionResult<List<UnitVo>> unitVoListByPlanId(@RequestParam(value = "planId") String planId,
                                                         @RequestParam(value = "id") String id, @RequestParam(value = "companyId") Integer companyId) {
        // planId, id and companyId are all required, so Spring rejects the request before this
        // line if any of them is missing.
        return ActionResult.success(irrigationService.unitVoListByPlanId(planId, id, companyId));
    }

    /**
     * 灌溉管理-地块联动阀控
     */
    @GetMapping("/fieldAndWaterValveList")
    public ActionResult<List<UnitVo>> fieldAndWaterValveList(@RequestParam(value = "id") String id,
                                                             @RequestParam(value = "companyId") Integer companyId) {
        return ActionResult.success(irrigationService.fieldAndWaterValveList(id, companyId));
    }

    /**
     * 灌溉管理-点开查看该计划详细数据
     * @param planId 计划id
     */
    @GetMapping("/unitVoStatByPlanId")
    public ActionResult<IrrigationSystemDataVo> unitVoStatByPlanId(@RequestParam(value = "planId") String planId, @RequestParam(value = "id") String id, @RequestParam(value = "companyId") Integer companyId) {
        // Takes the same three parameters as unitVoListByPlanId, but the service returns a single
        // IrrigationSystemDataVo aggregate instead of a list.
        return ActionResult.success(irrigationService.unitVoStatByPlanId(planId, id, companyId));
    }

    /**
     * 灌溉管理-进行中计划
     */
    @GetMapping("/underwayPlanId")
    public ActionResult<List<EquipmentVo>> underwayPlanId(@RequestParam(value = "companyId") Integer companyId) {
        return ActionResult.success(irrigationService.underwayPlanId(companyId));
    }

    /**
     * 灌溉管理八段抽屉用量统计
     * @param ids 抽屉id集合
     * @param rangTime 开始日期至结束日期
     */
    @GetMapping("/dosageStatVo")
    public ActionResult<JSONObject> dosageStatVo(@RequestParam(value = "ids") String ids, @RequestParam(value = "rangTime", required = false, defaultValue = "") String rangTime, @RequestParam(value = "companyId") Integer companyId) {
        // ids arrives as one string, and rangTime defaults to an empty string when absent, so
        // splitting or parsing either value is left to the service.
        return ActionResult.success(irrigationService.dosageStatVo(ids, rangTime, companyId));
    }

    /**
     * 物联网中心-根据日期类型查询日期
     * @param type 0:每日，1:每周，2:每月
     */
    @GetMapping("/queryDateByType")
    public ActionResult<List<String>> queryDateByType(@RequestParam(value = "type") Integer type, @RequestParam(value = "companyId") Integer companyId) {
        // The type code is forwarded as given; this method does not restrict which integers reach
        // the service.
        return ActionResult.success(irrigationService.queryDateByType(type, companyId));
    }

    /**
     * 物联网中心-根据日期类型和日期查询卫星图
     * @param type 0：图片，1：红外视频
     * @param date 日期
     */
    @GetMapping("/imgListByTypeAndDate")
    public ActionResult<List<ImageDataVo>> imgListByTypeAndDate(@RequestParam(value = "type") Integer type, @RequestParam(value = "date") String date, @RequestParam(value = "companyId") Integer companyId) {
        // date arrives as a raw string, and its format is not checked here.
        return ActionResult.success(irrigationService.imgListByTypeAndDate(type, date, companyId));
    }

    /**
     * 灌溉成套系统--灌溉监测
     * @param id 主机设备id
     * @return ActionResult<List<IrrigationWarnVo>>
     */
    @GetMapping("/irrigationMonitoring")
    public ActionResult<List<IrrigationWarnVo>> irrigationMonitoring (@RequestParam("id") Long id){
        // Unlike most methods here, this one takes no companyId; id is bound as a Long, so a
        // non-numeric value fails parameter conversion before the service is reached.
        return ActionResult.success(irrigationService.irrigationMonitoring(id));
    }

    /**
     * 灌溉成套系统--主机设备
     * @param id 主机设备id
     * @return ActionResult<EquipmentVo>
     */
    @GetMapping("/mainEquipment")
    public ActionResult<EquipmentVo> mainEquipment (@RequestParam("id") String id){
        // The host-device id is taken here as a String, while irrigationMonitoring binds it as a
        // Long.
        return ActionResult.success(irrigationService.mainEquipment(id));
    }

    /**
     * 灌溉管理-手动下发施肥灌溉计划
     * @return ActionResult<Void>
     */
    @PostMapping("/addPlan")
    public ActionResult<Void> addPlan (@RequestBody JSONObject json) {
        // The body is read as a loose JSONObject, so both fields are pulled by name and may be
        // absent.
        String id = json.getString("id");
        Integer status = json.getInteger("status");
        // A blank id or a missing status is rejected with GG103 before the service is touched; for
        // example, {"id":"","status":1} stops here.
        if (StringUtil.isBlank(id) || status == null) {
            return ActionResult.fail(MsgCode.GG103.get());
        }
        // The service returns an affected count. Any positive value gives SU004 success, and zero
        // or a negative value gives GG102 failure.
        Integer count = irrigationService.addPlan(id, status);
        if (count > 0) {
            return ActionResult.success(MsgCode.SU004.get());
        } else {
            return ActionResult.fail(MsgCode.GG102.get());
        }
    }

    /**
     * 获取灌溉田块 --根据id查询
     * @param fieldId 灌溉田块id
     * @return ActionResult<FieldVo>
     */
    @GetMapping("/getfieldInfoBi/{fieldId}")
    public ActionResult<FieldVo> getfieldInfoBi (@PathVariable("fieldId") String fieldId) {
        // fieldId comes from the URL path rather than a query parameter and is looked up with the
        // service's selectById.
        return ActionResult.success(irrigationService.selectById(fieldId));
    }

    /**
     * 水塘列表
     */
    @GetMapping("/pondList")
    public ActionResult<PondVO> pondList(@RequestParam(value = "companyId") Integer companyId) {
        PondVO pond = irrigationService.pondList(companyId);
        return ActionResult.success(pond);
    }

    /**
     * 根据阀控id, 获取阀控列表
     * @param companyId 设备厂商id
     * @param bindId 阀控id
     */
    @GetMapping("/getWaterValves")
    public ActionResult<List<WaterValveVO>> getWaterValves(@RequestParam(value = "companyId") Integer companyId, @RequestParam(value = "bindId", required = false) String bindId) {
        // bindId is optional and has no default, so Spring passes null when it is absent and the
        // service decides how to treat that.
        List<WaterValveVO> list = irrigationService.getWaterValves(companyId, bindId);
        return ActionResult.success(list);
    }

    /**
     * 获取阀控列表(根据企业id)
     * @param companyId 设备厂商id
     */
    @GetMapping("/getWaterValveList")
    public ActionResult<List<WaterValveVO>> getWaterValveList(@RequestParam(value = "companyId") Integer companyId) {
        List<WaterValveVO> list = irrigationService.getWaterValveList(companyId);
        return ActionResult.success(list);
    }

    /**
     * 获取设备列表（阀控列表+流量计列表）(根据企业id)
     * @param companyId 设备厂商id
     * @param deviceCode 设备编码
     */
    @GetMapping("/getWaterDevices")
    public ActionResult<List<WaterValveVO>> getWaterDevices(@RequestParam(value = "companyId") Integer companyId, @RequestParam(value = "deviceCode") String deviceCode) {
        // deviceCode is required here, unlike bindId in getWaterValves; valve and flowmeter
        // entries alike come back as WaterValveVO.
        List<WaterValveVO> list = irrigationService.getWaterDevices(companyId, deviceCode);
        return ActionResult.success(list);
    }


    /**
     * 获取流量
     * @param code 设备编号
     * @return ActionResult
     */
    @GetMapping("/getFlowmeterValue")
    public ActionResult<String> getFlowmeterValue(@RequestParam("code") String code) {
        // Uses the two-argument success, putting SU000 as the message and the flow reading as the
        // data.
        String flowmeterValue = irrigationService.getFlowmeterValue(code);
        return ActionResult.success(MsgCode.SU000.get(), flowmeterValue);
    }
}
