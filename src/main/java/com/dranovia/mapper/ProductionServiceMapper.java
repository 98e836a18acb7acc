/*
 * MyBatis mapper for ProductionService. It extends BaseMapper with a batch insert whose list is
 * bound as "list", a query with no arguments that returns a list, and a delete with no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.ProductionService;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProductionServiceMapper extends BaseMapper<ProductionService>{
    int insertList(@Param("list") List<ProductionService> list);

    /**
     * @Description 获取所有信息
     */
    List<ProductionService> queryAll();

    void  deleteAll();
}
