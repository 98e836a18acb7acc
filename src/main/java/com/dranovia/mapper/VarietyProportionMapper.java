/*
 * MyBatis mapper for VarietyProportion. Its insertList takes a list with no @Param, so MyBatis
 * exposes that list under its default collection parameter names.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.VarietyProportion;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface VarietyProportionMapper extends BaseMapper<VarietyProportion>{
    int insertList(List<VarietyProportion> list);

    /**
     * @Description 获取所有信息
     */
    List<VarietyProportion> queryAll();

    void  deleteAll();
}
