/*
 * Stores and serves a single SuitabilityIndex object through add, update and list endpoints backed
 * by SuitabilityIndexService. A separate chart endpoint reshapes the object's factor fields into a
 * label-to-value map.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.SuitabilityIndex;
import com.dranovia.service.SuitabilityIndexService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/suitabilityIndex")
public class SuitabilityIndexController {

    @Autowired
    private SuitabilityIndexService suitabilityIndexService;


    /**
     * Takes one object, not a list. Only a count of 0 from the service is reported as failure.
     */
    @Transactional
    @PostMapping(value = "/add")
    public ActionResult create(@RequestBody SuitabilityIndex eo) {
        int result = suitabilityIndexService.insert(eo);
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping(value = "/update")
    public ActionResult update(@RequestBody SuitabilityIndex eo) {
        int result = suitabilityIndexService.update(eo);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    /**
     * queryAll yields a single SuitabilityIndex here, and it is returned as is.
     */
    @GetMapping(value = "/list")
    public ActionResult list() {
        SuitabilityIndex eo = suitabilityIndexService.queryAll();
        return ActionResult.success(eo);
    }

    /**
     * Each of the seven factor getters is paired with a Chinese label: climate, soil, human, pest
     * and disease, variety, geography and other. If the service returns null, an empty map is
     * still sent as success. HashMap keeps no order, so the labels may reach the chart in any
     * order.
     */
    @GetMapping(value = "/echarts")
    public ActionResult echarts() {
        SuitabilityIndex eo = suitabilityIndexService.queryEcharts();
        Map<String, String> map = new HashMap<>();
        if (eo != null) {
            map.put("气候因素", eo.getClimate());
            map.put("土壤因素", eo.getSoil());
            map.put("人为因素", eo.getArtificial());
            map.put("病虫害因素", eo.getDisease());
            map.put("品种因素", eo.getVariety());
            map.put("地理因素", eo.getGeography());
            map.put("其他因素", eo.getOther());
        }
        return ActionResult.success(map);
    }

}
