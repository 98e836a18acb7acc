/*
 * REST endpoints under /api/varietyProportion that replace and read VarietyProportion rows through
 * VarietyProportionService; no create or delete is offered here.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.VarietyProportion;
import com.dranovia.service.VarietyProportionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/varietyProportion")
public class VarietyProportionController {

    @Autowired
    private VarietyProportionService varietyProportionService;

    @PutMapping("/update")
	public ActionResult update(@RequestBody List<VarietyProportion> list) {
    	// The service updates the whole list at once; a returned count of 0 is reported as
    	// failure, and any other count as success.
    	int result = varietyProportionService.update(list);
    	if(result == 0) {
    		return ActionResult.fail("修改失败");
    	}
    	return ActionResult.success();
	}

    @GetMapping("/list")
    public ActionResult list() {
        // Returns every stored row, with no filter or paging.
        List<VarietyProportion> list = varietyProportionService.queryAll();
        return ActionResult.success(list);
    }
}
