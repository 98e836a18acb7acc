/*
 * Reads live water-level heights and manages links between water-level sensors and valve PLCs
 * under /api/waterLevel, passing each request to WaterLevelService. Every endpoint returns the
 * service result as data with the literal message "success". A false from the add or delete call
 * is therefore still wrapped as a success response, so callers have to inspect the Boolean itself.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.bo.WaterLevelValveUnionBo;
import com.dranovia.bean.vo.WaterLevelValveUnionVo;
import com.dranovia.service.WaterLevelService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/api/waterLevel")
@AllArgsConstructor
public class WaterLevelController {

    private final WaterLevelService waterLevelService;

    /**
     * 获取实时水位高度
     * @param deviceNo 设备号
     * @return ActionResult<Float>
     */
    @GetMapping("/getWaterLevelHeight")
    public ActionResult<Float> getWaterLevelHeight(@RequestParam("companyId")Integer companyId, @RequestParam("deviceNo")String deviceNo) {
        // The height is a boxed Float and is passed on as is, so a null from the service is handed
        // to the response unchanged.
        Float height = waterLevelService.getWaterLevelHeight(companyId, deviceNo);
        return ActionResult.success("success", height);
    }

    /**
     * 新增水位监测与阀控PLC联动
     * @param waterLevelValveUnionBoList 水位监测与阀控PLC联动
     * @return ActionResult<Boolean>
     */
    @PostMapping("/addUnionConfig")
    public ActionResult<Boolean> addUnionConfig(@RequestBody List<WaterLevelValveUnionBo> waterLevelValveUnionBoList) {
        // The whole list is handed over in a single call, and the service reports one boolean for
        // the batch rather than one per entry.
        boolean added = waterLevelService.addUnionConfig(waterLevelValveUnionBoList);
        return ActionResult.success("success", added);
    }

    /**
     * 获取水位监测与阀控PLC联动配置
     * @param companyId 设备厂商id
     * @param deviceNo 水位设备号
     * @return ActionResult<List<WaterLevelValveUnionVo>>
     */
    @GetMapping("/getUnionConfig")
    public ActionResult<List<WaterLevelValveUnionVo>> getUnionConfig(@RequestParam("companyId")Integer companyId, @RequestParam("deviceNo")String deviceNo) {
        List<WaterLevelValveUnionVo> configList = waterLevelService.getUnionConfig(companyId, deviceNo);
        return ActionResult.success("success", configList);
    }

    /**
     * 批量删除水位监测与阀控PLC联动
     * @param configIds 水位监测与阀控PLC联动配置集合Id
     * @return ActionResult<Boolean>
     */
    @PostMapping("/deleteUnionConfigs")
    public ActionResult<Boolean> deleteUnionConfigs(@RequestBody List<Long> configIds) {
        // The ids arrive as a JSON array body, for example [3, 7], and are passed to the service
        // in one call.
        boolean deleted = waterLevelService.deleteUnionConfigs(configIds);
        return ActionResult.success("success", deleted);
    }

}
