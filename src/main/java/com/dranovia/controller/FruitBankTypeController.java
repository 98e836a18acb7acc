package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.FruitBankType;
import com.dranovia.service.FruitBankTypeService;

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
 * Batch endpoints for fruit bank type records. Writes take a JSON array and return no data on
 * success.
 */
@RestController
@RequestMapping("/api/fruitBankType")
public class FruitBankTypeController {
    @Autowired
    private FruitBankTypeService fruitBankTypeService;

    /**
     * The insert runs in one transaction, so an unchecked exception from the service undoes every
     * row.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<FruitBankType> list) {
        int result = fruitBankTypeService.insert(list);
        // Only a zero count fails. Saving 2 of 9 rows is still reported as success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<FruitBankType> list) {
        int result = fruitBankTypeService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        List<FruitBankType> list = fruitBankTypeService.queryAll();
        return ActionResult.success(list);
    }
}
