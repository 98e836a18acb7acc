/*
 * Provides add, update and list endpoints that pass lists of ProductionService records to
 * ProductionServiceService and translate the returned row count into an ActionResult.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.ProductionService;
import com.dranovia.service.ProductionServiceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/productionService")
public class ProductionServiceController {

    @Autowired
    private ProductionServiceService productionServiceService;


    /**
     * The whole list goes to the service in one call. Only a returned 0 yields the failure
     * message, so any non-zero count passes as success.
     */
    @Transactional
    @PostMapping(value = "/add")
    public ActionResult create(@RequestBody List<ProductionService> list) {
        int result = productionServiceService.insert(list);
        if (result == 0) {
            return ActionResult.fail("新增失败");
        }
        return ActionResult.success();
    }

    @PutMapping(value = "/update")
    public ActionResult update(@RequestBody List<ProductionService> list) {
        int result = productionServiceService.update(list);
        if (result == 0) {
            return ActionResult.fail("修改失败");
        }
        return ActionResult.success();
    }

    /**
     * Returns the service's full result in one response, with no paging or filtering.
     */
    @GetMapping(value = "/list")
    public ActionResult list() {
        List<ProductionService> list = productionServiceService.queryAll();
        return ActionResult.success(list);
    }

}
