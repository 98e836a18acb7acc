package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.AppleSuitabilityon;
import com.dranovia.service.AppleSuitabilityonService;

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
 * Batch endpoints for AppleSuitabilityon records. Writes take a JSON array and report only success
 * or failure.
 */
@RestController
@RequestMapping("/api/appleSuitabilityon")
public class AppleSuitabilityonController {
    @Autowired
    private AppleSuitabilityonService appleSuitabilityonService;

    /**
     * One transaction spans the batch insert, so an unchecked exception from the service rolls
     * back every row.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<AppleSuitabilityon> list) {
        int result = appleSuitabilityonService.insert(list);
        // Failure means exactly zero rows. Saving 2 of 3 rows still returns success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<AppleSuitabilityon> list) {
        int result = appleSuitabilityonService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        List<AppleSuitabilityon> list = appleSuitabilityonService.queryAll();
        return ActionResult.success(list);
    }
}
