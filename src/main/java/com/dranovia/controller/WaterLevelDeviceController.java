/*
 * Manages water-level monitoring devices under /dp/waterLevelDevice, covering listing, detail,
 * calibration data, create, update, delete and calibration, mostly by delegating to
 * WaterLevelDeviceService. Two methods add logic here. getWaterLevelInfo keeps only the first
 * returned record and rounds its calculated height. insertWaterLevelDevice checks the required
 * fields and then uses IrrigationMapper to see whether the device number is already bound to a
 * field before inserting.
 */
package com.dranovia.controller;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.bo.WaterLevelCorrectBo;
import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.WaterLevelDeviceVo;
import com.dranovia.bean.vo.WaterLevelVo;
import com.dranovia.mapper.IrrigationMapper;
import com.dranovia.service.WaterLevelDeviceService;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import org.apache.commons.lang.StringUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>水位监测 
 */
@Validated
@RestController
@RequestMapping("/dp/waterLevelDevice")
@AllArgsConstructor
public class WaterLevelDeviceController {

    /**
     * Used only by insertWaterLevelDevice, for the duplicate-device lookup, which goes straight to
     * the mapper instead of through the service.
     */
    private final IrrigationMapper irrigationMapper;

    private final WaterLevelDeviceService waterLevelDeviceService;

    /**
     * 查询水位监测列表
     */
    @GetMapping("/list")
    public ActionResult<List<WaterLevelDevice>> getWaterLevelDeviceInfoList() {
       return ActionResult.success(waterLevelDeviceService.getWaterLevelDeviceInfoList());
    }

    /**
     * 获取水位校准信息
     * @param id 水位设备id
     */
    @GetMapping("/getWaterLevelInfo")
    public ActionResult<WaterLevelVo> getWaterLevelInfo(@RequestParam("id") String id, @RequestParam("companyId") String companyId) {
        // The constant 1 is passed as the service's third argument, and only the first element of
        // the returned list is used.
        List<WaterLevelVo> waterLevelInfo = waterLevelDeviceService.getWaterLevelInfo(id, companyId, 1);
        WaterLevelVo waterLevelVo = null;
        // When the list is empty, nothing is rounded and the response carries null data instead of
        // failing.
        if (!waterLevelInfo.isEmpty()) {
            waterLevelVo = waterLevelInfo.get(0);
            // Blank heights are skipped because new BigDecimal throws NumberFormatException on
            // empty or non-numeric text.
            if (StringUtils.isNotBlank(waterLevelVo.getCalcHeight())) {
                // Rounds half up to two decimals, and toPlainString avoids exponent notation; for
                // example, "3.455" becomes "3.46" and "2" becomes "2.00".
                waterLevelVo.setCalcHeight(new BigDecimal(waterLevelVo.getCalcHeight()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        }
       return ActionResult.success(waterLevelVo);
    }

    /**
     * 获取水位监测详情信息
     * @param fieldId 田块id
     * @param id 水位id
     */
    @GetMapping("/getDetailById")
    public ActionResult<List<WaterLevelDeviceVo>> getDetailById(@RequestParam("fieldId") String fieldId, @RequestParam("companyId") String companyId, @RequestParam("id") String id) {
        return ActionResult.success(waterLevelDeviceService.getDetailById(fieldId, companyId, id));
    }

    /**
     * 查询水位监测信息
     * @param id 水位设备id
     */
    @GetMapping("/getOne")
    public ActionResult<WaterLevelDevice> getWaterLevelDeviceInfo(@RequestParam("id") String id) {
        return ActionResult.success(waterLevelDeviceService.getWaterLevelDeviceInfo(id));
    }

    /**
     * 删除水位监测
     * @param id 水位设备id
     * @return ActionResult<Integer>
     */
    @DeleteMapping("/delete")
    public ActionResult<Integer> deleteWaterLevelDevice(@RequestParam("id") String id) {
        return ActionResult.success(waterLevelDeviceService.deleteWaterLevelDevice(id));
    }

    /**
     * 修改水位监测
     * @param entity 水位设备
     * @return ActionResult<Integer>
     */
    @PutMapping("/update")
    public ActionResult<Integer> updateWaterLevelDevice(@RequestBody WaterLevelDeviceBo entity) {
        return ActionResult.success(waterLevelDeviceService.updateWaterLevelDevice(entity));
    }

    /**
     * 添加水位监测
     * @param entity 水位设备
     * @return ActionResult<Integer>
     */
    @PostMapping("/insert")
    public ActionResult<Integer> insertWaterLevelDevice(@RequestBody WaterLevelDeviceBo entity) {
        // companyId and idFour are both required, and a missing value fails before any database
        // access.
        if (entity.getCompanyId() == null || StrUtil.isBlank(entity.getIdFour())) {
            return ActionResult.fail("数据填写不完整!");
        }
        // Looks up fields that already hold a device with this idFour for the company; any match
        // means the number is taken.
        List<FieldVo> list = irrigationMapper.getDeviceLevelList(entity.getCompanyId(), entity.getIdFour());
        if (CollectionUtil.isNotEmpty(list)) {
            // Only the first matching field's name is reported, with code 400.
            return ActionResult.fail(400, "该设备号已在 " + list.get(0).getFieldName() + " 田块存在!");
        }
        // The insert result is converted to a String, so the String-taking overload of success is
        // the one selected.
        return ActionResult.success(String.valueOf(waterLevelDeviceService.insertWaterLevelDevice(entity)));
    }

    /**
     * 校准水位监测
     * @param correctBo 水位校准bo
     * @return ActionResult<Boolean>
     */
    @PutMapping("/correctWaterLevel")
    public ActionResult<Boolean> correctWaterLevel(@RequestBody WaterLevelCorrectBo correctBo) {
        return ActionResult.success(waterLevelDeviceService.correctWaterLevel(correctBo));
    }
}
