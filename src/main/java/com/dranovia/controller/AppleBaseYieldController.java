package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.AppleBaseYield;
import com.dranovia.service.AppleBaseYieldService;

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
 * Batch endpoints for apple base yield records. Writes take a JSON array and return no data on
 * success.
 */
@RestController
@RequestMapping("/api/appleBaseYield")
public class AppleBaseYieldController {
    @Autowired
    private AppleBaseYieldService appleBaseYieldService;

    /**
     * One transaction covers the batch insert, so an unchecked exception from the service undoes
     * all rows.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<AppleBaseYield> list) {
        int result = appleBaseYieldService.insert(list);
        // Only a zero count fails. A count of 1 out of 6 rows still returns success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<AppleBaseYield> list) {
        int result = appleBaseYieldService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        List<AppleBaseYield> list = appleBaseYieldService.queryAll();
        return ActionResult.success(list);
    }
}
