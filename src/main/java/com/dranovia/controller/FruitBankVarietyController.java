package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.FruitBankVariety;
import com.dranovia.service.FruitBankVarietyService;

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
 * Batch endpoints for fruit bank variety records. Writes take a JSON array, and the read takes no
 * filter.
 */
@RestController
@RequestMapping("/api/fruitBankVariety")
public class FruitBankVarietyController {
    @Autowired
    private FruitBankVarietyService fruitBankVarietyService;

    /**
     * One transaction covers the batch insert, so an unchecked exception from the service rolls
     * back all rows.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<FruitBankVariety> list) {
        int result = fruitBankVarietyService.insert(list);
        // Failure means exactly zero rows. A count of 3 of 5 still returns success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<FruitBankVariety> list) {
        int result = fruitBankVarietyService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        List<FruitBankVariety> list = fruitBankVarietyService.queryAll();
        return ActionResult.success(list);
    }
}
