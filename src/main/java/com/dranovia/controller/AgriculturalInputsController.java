package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.AgriculturalInputs;
import com.dranovia.service.AgriculturalInputsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Batch endpoints for agricultural input records. Writes take a JSON array and report only success
 * or failure.
 */
@RestController
@RequestMapping("/api/agriculturalInputs")
public class AgriculturalInputsController {
    @Autowired
    private AgriculturalInputsService agriculturalInputsService;

    /**
     * The service call runs in one transaction, so an unchecked exception from it rolls back the
     * whole list.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<AgriculturalInputs> list) {
        int result = agriculturalInputsService.insert(list);
        // Only a zero count fails. A partial count, such as 2 of 5 rows, still returns success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<AgriculturalInputs> list) {
        int result = agriculturalInputsService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list(@RequestParam String type) {
        List<AgriculturalInputs> list = agriculturalInputsService.queryAll(type);
        return ActionResult.success(list);
    }
}
