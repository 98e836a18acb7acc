package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.AreaProportion;
import com.dranovia.service.AreaProportionService;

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

/**
 * Proportion data is posted, updated and read as one object, not as a list.
 */
@RestController
@RequestMapping("/api/areaProportion")
public class AreaProportionController {
    @Autowired
    private AreaProportionService areaProportionService;

    /**
     * The insert runs in one transaction, so an unchecked exception from the service rolls it
     * back.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody AreaProportion eo) {
        int result = areaProportionService.insert(eo);
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody AreaProportion eo) {
        int result = areaProportionService.update(eo);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        AreaProportion eo = areaProportionService.queryAll();
        return ActionResult.success(eo);
    }

    /**
     * Reshapes the record into region label to value pairs for the chart response.
     */
    @GetMapping("/echarts")
    public ActionResult echarts() {
        AreaProportion eo = areaProportionService.queryEcharts();
        // HashMap keeps no insertion order, so the region keys reach the client in no fixed order.
        Map<String, String> map = new HashMap<>();
        // With no record, the map stays empty and the response is still a success.
        if (eo != null) {
            // Each label is tied to one getter, so a new region needs both a getter and a put
            // here.
            map.put("华南", eo.getSouth());
            map.put("华北", eo.getNorth());
            map.put("华东", eo.getEast());
            map.put("华中", eo.getCenter());
            map.put("东北", eo.getNortheast());
            map.put("西南", eo.getSouthwest());
            map.put("西北", eo.getNorthwest());
            map.put("其他", eo.getOther());
        }
        return ActionResult.success(map);
    }
}
