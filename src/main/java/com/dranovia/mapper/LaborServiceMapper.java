/*
 * MyBatis mapper for LaborService. Beyond the BaseMapper CRUD it declares a batch insert bound as
 * "list", a query returning a list and a delete with no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.LaborService;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface LaborServiceMapper extends BaseMapper<LaborService>{
    int insertList(@Param("list") List<LaborService> list);

    /**
     * @Description 获取所有信息
     */
    List<LaborService> queryAll();

    void  deleteAll();
}
