package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.FruitBankFacility;
import com.dranovia.service.FruitBankFacilityService;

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
 * Batch endpoints for fruit bank facility records. Writes take a JSON array and report only
 * success or failure.
 */
@RestController
@RequestMapping("/api/fruitBankFacility")
public class FruitBankFacilityController {
    @Autowired
    private FruitBankFacilityService fruitBankFacilityService;

    /**
     * One transaction spans the batch insert, so an unchecked exception from the service rolls
     * back the whole list.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<FruitBankFacility> list) {
        int result = fruitBankFacilityService.insert(list);
        // Only zero rows fails. A partial count, such as 5 of 7, still returns success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<FruitBankFacility> list) {
        int result = fruitBankFacilityService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        List<FruitBankFacility> list = fruitBankFacilityService.queryAll();
        return ActionResult.success(list);
    }
}
