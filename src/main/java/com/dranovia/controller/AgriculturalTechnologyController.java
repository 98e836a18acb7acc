package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.AgriculturalTechnology;
import com.dranovia.service.AgriculturalTechnologyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Batch endpoints for agricultural technology records. Each write sends the whole JSON array to
 * the service in one call.
 */
@RestController
@RequestMapping("/api/agriculturalTechnology")
public class AgriculturalTechnologyController {
    @Autowired
    private AgriculturalTechnologyService agriculturalTechnologyService;

    /**
     * The insert runs in one transaction, so an unchecked exception from the service rolls back
     * every row in the list.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<AgriculturalTechnology> list) {
        int result = agriculturalTechnologyService.insert(list);
        // Only zero rows counts as failure. Inserting 3 of 4 rows is still reported as success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<AgriculturalTechnology> list) {
        int result = agriculturalTechnologyService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        List<AgriculturalTechnology> list = agriculturalTechnologyService.queryAll();
        return ActionResult.success(list);
    }
}
