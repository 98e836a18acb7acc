package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.AppleImportExport;
import com.dranovia.service.AppleImportExportService;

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
 * Batch endpoints for apple import and export records. Writes take a JSON array, and the read
 * takes no filter.
 */
@RestController
@RequestMapping("/api/appleImportExport")
public class AppleImportExportController {
    @Autowired
    private AppleImportExportService appleImportExportService;

    /**
     * The insert runs inside one transaction, so an unchecked exception from the service rolls
     * back the whole list.
     */
    @Transactional
    @PostMapping("/add")
    public ActionResult create(@RequestBody List<AppleImportExport> list) {
        int result = appleImportExportService.insert(list);
        // Only zero rows fails. A partial count, such as 4 of 10, is still reported as success.
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping("/update")
    public ActionResult update(@RequestBody List<AppleImportExport> list) {
        int result = appleImportExportService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    @GetMapping("/list")
    public ActionResult list() {
        List<AppleImportExport> list = appleImportExportService.queryAll();
        return ActionResult.success(list);
    }
}
