package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.FinancialService;
import com.dranovia.service.FinancialServiceService;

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
 * Batch endpoints for financial service records. Writes take a JSON array, and the read takes no
 * filter.
 */
@RestController
@RequestMapping("/api/financialService")
public class FinancialServiceController {
    @Autowired
    private FinancialServiceService financialServiceService;

    /**
     * The insert runs in one transaction, so an unchecked exception from the service rolls back
     * every row.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<FinancialService> list) {
        int result = financialServiceService.insert(list);
        // Zero rows is the only failure. Saving 1 of 2 rows is still a success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<FinancialService> list) {
        int result = financialServiceService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        List<FinancialService> list = financialServiceService.queryAll();
        return ActionResult.success(list);
    }
}
