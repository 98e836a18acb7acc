/*
 * MyBatis mapper for IndustryTrend. It adds to BaseMapper a batch insert of a list named "list", a
 * query returning a list and a delete, both taking no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.IndustryTrend;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface IndustryTrendMapper extends BaseMapper<IndustryTrend>{
    int insertList(@Param("list") List<IndustryTrend> list);

    /**
     * @Description 获取所有信息
     */
    List<IndustryTrend> queryAll();

    void  deleteAll();
}
