package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.FruitBank;
import com.dranovia.service.FruitBankService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Fruit bank data is posted, updated and read as one object rather than a list.
 */
@RestController
@RequestMapping("/api/fruitBank")
public class FruitBankController {
    @Autowired
    private FruitBankService fruitBankService;

    /**
     * The insert runs in one transaction, so an unchecked exception from the service rolls it
     * back.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody FruitBank eo) {
        int result = fruitBankService.insert(eo);
        // Only a zero count is treated as failure.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody FruitBank eo) {
        int result = fruitBankService.update(eo);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        FruitBank eo = fruitBankService.queryAll();
        return ActionResult.success(eo);
    }
}
